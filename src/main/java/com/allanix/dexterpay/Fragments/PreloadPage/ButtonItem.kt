/*
 * Holds one sheet button's title key, optional icon and click action, localizing the title on
 * every read.
 */
package com.allanix.dexterpay.Fragments.PreloadPage

import com.allanix.dexterpay.extensions.localize

class ButtonItem(
        private val titleKey: String,
        val icon: String? = null,
        var action: () -> Unit
) {

    val title
        get() = titleKey.localize()
}
