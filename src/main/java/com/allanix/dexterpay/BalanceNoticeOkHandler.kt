/*
 * Click handler that ignores the button index and takes no action.
 */
package com.allanix.dexterpay

object BalanceNoticeOkHandler: Function1<Int,Unit> {
    override fun invoke(it: Int) {
        
    }
}
