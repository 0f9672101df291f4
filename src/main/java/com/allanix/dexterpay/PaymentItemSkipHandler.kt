/*
 * Accepts a JSONItem and discards it without any action.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.JSONItem

object PaymentItemSkipHandler : Function1<JSONItem, Unit> {
    override fun invoke(it: JSONItem) {
        
    }
}
