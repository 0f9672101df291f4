package com.allanix.dexterpay.extensions

import android.graphics.Color
import com.allanix.dexterpay.DexterPay
import java.util.Locale

/**
 * The marker for a missing value: an empty string, or -1 for numbers.
 */
val String.Companion.invalid: String get() = ""
val Int.Companion.invalid: Int get() = -1

fun Int.Companion.fallbackZero(value: Int?): Int = value ?: 0

fun Int.Companion.isNegative(value: Int?): Boolean = (value ?: 0) < 0

/**
 * The text of the string resource named by this key. A string that names no resource is already
 * text and comes back unchanged. A transition key's text follows after the separator, e.g.
 * "_add_funds".localize(transition = "_now", separator = " "). subknv1 does not change the result.
 */
fun String.localize(subknv1: Boolean = false, transition: String? = null, separator: String = ""): String {
    val context = DexterPay.context
    val id = context.resources.getIdentifier(this, "string", context.packageName)
    val text = if (id == 0) this else context.getString(id)
    return if (transition == null) text else text + separator + transition.localize()
}

/**
 * The localized template with its %s placeholders filled in order.
 */
fun String.localizeWithValues(vararg values: Any?): String = String.format(localize(), *values)

fun String.localizeWithValue(value: Any?): String = localizeWithValues(value)

/**
 * The plural resource of this name for the count, or the plain localized string.
 */
fun String.localizePluralable(count: Int): String {
    val context = DexterPay.context
    val id = context.resources.getIdentifier(this, "plurals", context.packageName)
    return if (id == 0) localize() else context.resources.getQuantityString(id, count, count)
}

fun String.titlecaseFirstChar(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

fun String.upperCaseFirstChar(): String = replaceFirstChar { it.uppercase(Locale.ROOT) }

@JvmName("upperCaseFirstCharOf")
fun upperCaseFirstChar(text: String): String = text.upperCaseFirstChar()

/**
 * A colour written as "#RRGGBB" (or a colour name) as a colour int.
 */
fun String.makeColor(): Int = Color.parseColor(this)
