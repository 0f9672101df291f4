/*
 * Fragment-aware helpers for dialogs and navigation. One adds a positive button that fires only
 * while the fragment is still added; the other returns a NavController or null instead of
 * throwing.
 */
package com.allanix.dexterpay.dataModel

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R

fun AlertDialog.Builder.positiveButton(
    host: Fragment,
    text: String = DexterPay.context.resources.getString(R.string.dialog_button_ok),
    listener: (Int) -> Unit = { }
) {
    // The listener gets the clicked button's value and is skipped if the fragment was detached
    // before the click.
    setPositiveButton(
        text
    ) { _, value ->
        if (host.isAdded) listener(value)
    }
}

fun findNavController(host: Fragment): NavController? = try {
    NavHostFragment.findNavController(host)
} catch (e: IllegalStateException) {
    null
}
