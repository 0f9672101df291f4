/*
 * When run with a Context, hides the host spinner and then calls onComplete, leaving the context
 * unused.
 */
package com.allanix.dexterpay.dataModel

import android.content.Context

internal class HideSpinnerAndComplete(
        private val sessionHandler: SessionHandler,
        private val onComplete: () -> Unit
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        sessionHandler.sessionHost.spinnerHide()
        onComplete()
    }
}
