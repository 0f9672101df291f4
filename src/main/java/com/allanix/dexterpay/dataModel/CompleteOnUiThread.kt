package com.allanix.dexterpay.dataModel

import org.jetbrains.anko.runOnUiThread

/**
 * Hides the loading spinner and calls onComplete on the UI thread.
 */
internal class CompleteOnUiThread (
        private val sessionHandler: SessionHandler,
        private val onComplete: (() -> Unit)
) : () -> Unit {

    /**
     * Does nothing if the session host has no context.
     */
    override fun invoke() {
        // Both the spinner hiding and onComplete are posted to the UI thread, because views may
        // only be touched there.
        sessionHandler.sessionHost.context?.runOnUiThread(HideSpinnerAndComplete(sessionHandler, onComplete))
    }
}
