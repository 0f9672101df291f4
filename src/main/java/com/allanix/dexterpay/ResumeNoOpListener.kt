/*
 * Listener used by the fee info alert's button; invoking it does nothing.
 */
package com.allanix.dexterpay

object ResumeNoOpListener: (Int) -> Unit {
    override fun invoke(which: Int) {
        // Do nothing
    }
}
