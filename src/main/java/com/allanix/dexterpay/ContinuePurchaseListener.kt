package com.allanix.dexterpay

// Continues the purchase once the user confirms
class ContinuePurchaseListener(private val fragment: PayFragment): (Int) -> Unit {
    /**
     * The button index is ignored. Confirming always continues the purchase.
     */
    override fun invoke(which: Int) {
        fragment.continuePurchase(fragment)
    }
}
