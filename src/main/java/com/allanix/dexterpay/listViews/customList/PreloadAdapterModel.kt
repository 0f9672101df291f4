package com.allanix.dexterpay.listViews.customList

import com.allanix.dexterpay.extensions.localize

/**
 * Card model of the preload locations list: store header, balance and auto-reload status, with a
 * history button (left) and an add-funds button (right).
 */
object PreloadAdapterModel {

    class Item(val item: PreloadLocationItem,
               private val clickItem: () -> Unit,
               private val settingsClicked: () -> Unit) {
        val displayTitle: String get() = item.storeItem.getDisplayHeader()
        val displayValue: String get() = item.value.display()
        val displayStatus: String
            get() = "${"_auto_reload".localize()}: ${(if (item.autoReloadOn) "_enabled" else "_disabled").localize()}"
        // green while auto-reload is on, grey while it is off
        val statusColor: String get() = if (item.autoReloadOn) "#2B9720" else "#8A8A8A"

        fun onLeftClick() = clickItem()
        fun onRightClick() = settingsClicked()
    }
}
