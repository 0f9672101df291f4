/*
 * Lists the two payment types, each carrying a lowercase string value.
 */
package com.allanix.dexterpay.Services

enum class PaymentType(val value: String) {
    PRELOAD("preload"),
    CARD("card")
}
