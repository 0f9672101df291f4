/*
 * Listener for the preload balance alert's button; invoking it does nothing.
 */
package com.allanix.dexterpay

object PreloadNoOpListener: (Int) -> Unit {
    override fun invoke(which: Int) {
        // Do nothing
    }
}
