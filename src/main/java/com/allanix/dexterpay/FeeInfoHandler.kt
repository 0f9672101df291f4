package com.allanix.dexterpay

// Shows an alert with the store's fee info
class FeeInfoHandler(private val fragment: PayFragment): (ApiClient.Store) -> Unit {
    override fun invoke(store: ApiClient.Store) {
        // A new dialog builder is made for each store received.
        val alertDialogCreate = FeeInfoDialog(store, fragment)
        fragment.showAlertDialog(alertDialogCreate)
    }
}
