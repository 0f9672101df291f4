/*
 * Receives a store and shows a fee confirmation dialog built for it.
 */
package com.allanix.dexterpay

class StoreFeeHandler(private val fragment: PayFragment) : Function1<ApiClient.Store, Unit> {
    override fun invoke(store: ApiClient.Store) {
        fragment.showAlertDialog(FeeConfirmDialog(store, fragment));
    }
}
