/*
 * Zero-argument callback that does nothing, usable wherever an action is required.
 */
package com.allanix.dexterpay.dataModel

internal object NoOp2 : () -> Unit {
    override fun invoke() {
        // ignore
    }
}
