/*
 * Shared callback that takes a string resource id and ignores it.
 */
package com.allanix.dexterpay

internal object ValidationAlertCallback : (Int) -> Unit
{
    override fun invoke(textId: Int) { /* do nothing */ }
}
