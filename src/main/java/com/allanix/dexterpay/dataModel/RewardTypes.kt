/*
 * Maps reward type strings to constants; fromValue matches the exact values and sends null or any
 * other string to Default.
 */
package com.allanix.dexterpay.dataModel

enum class RewardTypes(val value: String) {
    PreloadMatch("preloadMatch"),
    OneTimePreload("oneTimePreload"),
    Default("default");

    companion object {
        fun fromValue(value: String?) = when (value) {
            "preloadMatch" -> PreloadMatch
            "oneTimePreload" -> OneTimePreload
            else -> Default
        }
    }
}
