/*
 * Empty () -> Unit, usable as PreloadHistoryCallback's onError to ignore errors.
 */
package com.allanix.dexterpay

object NoOpPreloadHistoryErrorHandler: () -> Unit {
    override fun invoke() {}
}
