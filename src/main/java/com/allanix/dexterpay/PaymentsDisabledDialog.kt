/*
 * Sets up an error alert saying payments are disabled, with a single positive button that sends
 * the fragment back to machine selection.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

class PaymentsDisabledDialog(private val fragment: PayFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.getString(R.string.alert_title_error))
        builder.setMessage(fragment.getString(R.string.alert_message_paymentsDisabled))
        with(fragment) { builder.positiveButton(handleClick = GoBackToSelectionHandler(fragment)) }
    }
}
