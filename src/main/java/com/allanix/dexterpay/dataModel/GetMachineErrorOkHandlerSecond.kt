/*
 * Positive-button listener that ignores the button index and does nothing.
 */
package com.allanix.dexterpay.dataModel

object GetMachineErrorOkHandlerSecond : (Int) -> Unit {
    override fun invoke(which: Int) {
        // NoOp
    }
}
