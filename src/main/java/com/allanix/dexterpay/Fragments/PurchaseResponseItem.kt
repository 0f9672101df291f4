/*
 * Copies string values out of a JSON response item into read-only properties once, when
 * constructed.
 */
package com.allanix.dexterpay.Fragments

import com.allanix.dexterpay.dataModel.JSONItem

class PurchaseResponseItem (private val jsonItem: JSONItem) {

    val paymentMethodId: String = jsonItem.makeStr("")
    val transactionId: String = jsonItem.makeStr("transaction_id","")
    val paymentIntendId: String = jsonItem.makeStr("payment_intent_id", "")
    val clientSecret: String = jsonItem.makeStr("client_secret")

}
