/*
 * Button-click callback that ignores the clicked button index and does nothing.
 */
package com.allanix.dexterpay.dataModel

internal object ErrorAlert5Listener : (Int) -> Unit {
    override fun invoke(which: Int) {
        // ignore
    }
}
