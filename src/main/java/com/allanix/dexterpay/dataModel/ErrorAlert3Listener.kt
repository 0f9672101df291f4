/*
 * Button-click callback that ignores the clicked button index and does nothing.
 */
package com.allanix.dexterpay.dataModel

internal object ErrorAlert3Listener : (Int) -> Unit {
    override fun invoke(which: Int) {
        // ignore
    }
}
