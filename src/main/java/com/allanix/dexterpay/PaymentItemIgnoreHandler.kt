/*
 * Callback that receives a JSONItem and does nothing with it.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.JSONItem

object PaymentItemIgnoreHandler : Function1<JSONItem, Unit> {
    override fun invoke(it: JSONItem) {

    }
}
