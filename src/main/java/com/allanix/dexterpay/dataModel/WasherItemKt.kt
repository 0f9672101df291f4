@file:JvmName("WasherItemKt")

package com.allanix.dexterpay.dataModel

// Looks up an enum constant by name, giving null when no constant matches.
inline fun <reified T : Enum<T>> valueOf(type: String): T? {
    return try {
        enumValueOf<T>(type)
    } catch (e: IllegalArgumentException) {
        null
    }
}

// Looks up an enum constant by name, giving the default when no constant matches.
inline fun <reified T : Enum<T>> valueOf(type: String, default: T): T {
    // Matching is case-sensitive, so "hot" does not match HOT and yields the default.
    return try {
        enumValueOf<T>(type)
    } catch (e: IllegalArgumentException) {
        null
    } ?: default
}
