/*
 * Tags each log line with a domain name; make takes the domain from the object's simple class
 * name, or "Unknown" when it has none.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Log

class Logger(val domain: String) {

    companion object {

        fun make(obj: Any): Logger {
            return Logger(obj::class.simpleName ?: "Unknown")
        }

        val invalidLogger : Logger = Logger("invalid")
    }

    /**
     * An empty line is logged first unless newLine is false. printError leaves out the domain.
     */
    fun printLog(message: String, newLine: Boolean = true) {
        if (newLine) Log.d("APPLOG", "")

        Log.d("APPLOG", "[$domain] $message")
    }

    fun printError(message: String) {
        Log.d("APPLOG", "Error: $message")
    }

}
