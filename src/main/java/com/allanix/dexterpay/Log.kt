/*
 * Mirrors the android.util.Log methods behind the LOG switch. While LOG is false, as it is here,
 * every call does nothing, though the caller still builds the arguments.
 */
package com.allanix.dexterpay

object Log {

    private const val LOG = false

    @Suppress("unused")
    fun i(tag: String, string: String) {
        if (LOG) android.util.Log.i(tag, string)
    }

    @Suppress("unused")
    fun e(tag: String, string: String) {
        if (LOG) android.util.Log.e(tag, string)
    }

    @Suppress("unused")
    fun d(tag: String, string: String) {
        if (LOG) android.util.Log.d(tag, string)
    }

    @Suppress("unused")
    fun v(tag: String, string: String) {
        if (LOG) android.util.Log.v(tag, string)
    }

    @Suppress("unused")
    fun w(tag: String, string: String) {
        if (LOG) android.util.Log.w(tag, string)
    }

}
