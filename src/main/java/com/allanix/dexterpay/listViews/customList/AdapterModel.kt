package com.allanix.dexterpay.listViews.customList

/**
 * Row models shared by the history and reward lists. The card and header layouts bind title0,
 * title1 and title2; the adapters call onClick on a tap.
 */
object AdapterModel {

    /**
     * One card: title0 is the date (or title), title1 the description, title2 the value.
     */
    class Item(val id: String?,
               val date: String,
               val name: String,
               val value: String,
               private val onAction: () -> Unit = {}) {
        val title0: String get() = date
        val title1: String get() = name
        val title2: String get() = value

        fun onClick() = onAction()
    }

    class Header(val title0: String,
                 val title1: String?,
                 val title2: String = "",
                 onClick: () -> Unit = {}) {
        private val onAction = onClick

        fun onClick() = onAction()
    }

    /**
     * onToggle returns the new expanded state; initialState is the state when the footer is built.
     */
    class Footer(val onToggle: () -> Boolean, val initialState: Boolean)
}
