/*
 * Button handler that ignores the click and takes no action.
 */
package com.allanix.dexterpay

object FeeDialogCancelHandler : Function1<Int, Unit> {
    override fun invoke(it: Int) {}
}
