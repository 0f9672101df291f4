/*
 * Fills an alert with the insufficient preload balance message and a positive button running
 * PreloadNoOpListener, which does nothing.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

// Dialog builder
class PreloadBalanceDialog(private val fragment: PayFragment): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(R.string.preload_balance_insufficient)
        with(fragment) { builder.positiveButton { PreloadNoOpListener(it) } }
    }
}
