/*
 * Formats each cell-number edit by country through the parent watcher, then runs the supplied
 * after callback.
 */
package com.allanix.dexterpay

import android.text.Editable

class AfterCellChangedWatcher(activity: SignupActivity, private val after: () -> Unit, countryCode: String)
    : PhoneNumberFormattingTextWatcherByCountry(activity, countryCode) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        after()
    }
}
