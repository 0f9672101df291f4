/*
 * Zero-argument callback that passes its captured NavDirections to handler.navigate when invoked.
 */
package com.allanix.dexterpay.dataModel

import androidx.navigation.NavDirections

internal class NavigateAction(private val handler: SessionHandler, private val directions: NavDirections) : () -> Unit {
    override fun invoke() {
        handler.navigate(directions)
    }
}
