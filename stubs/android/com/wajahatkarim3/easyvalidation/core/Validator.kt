// Stands in for EasyValidation (com.wajahatkarim3.easyvalidation), which no registry here serves.
package com.wajahatkarim3.easyvalidation.core

import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

/**
 * Collects rules for one text. check() runs them in the order they were added, stops at the
 * first that fails and hands its message to the error callback.
 */
class Validator(val text: String)
{
    private val rules = mutableListOf<BaseRule>()
    private var errorCallback: ((String) -> Unit)? = null

    fun addRule(rule: BaseRule): Validator = apply { rules.add(rule) }

    private fun rule(message: String, test: (String) -> Boolean) = addRule(object : BaseRule {
        override fun validate(text: String) = test(text)
        override fun getErrorMessage() = message
    })

    fun minLength(length: Int) = rule("Length should be at least $length") { it.length >= length }

    fun atleastOneUpperCase() = rule("At least one upper case letter is needed") { it.any(Char::isUpperCase) }

    fun atleastOneLowerCase() = rule("At least one lower case letter is needed") { it.any(Char::isLowerCase) }

    fun atleastOneNumber() = rule("At least one number is needed") { it.any(Char::isDigit) }

    fun contains(target: String) = rule("Should contain $target") { it.indexOf(target) >= 0 }

    fun textEqualTo(target: String) = rule("Should be equal to $target") { it == target }

    fun validEmail() = rule("Invalid email address") {
        android.util.Patterns.EMAIL_ADDRESS.matcher(it).matches()
    }

    fun validNumber() = rule("Invalid number") { it.toDoubleOrNull() != null }

    fun addErrorCallback(callback: (String) -> Unit): Validator = apply { errorCallback = callback }

    fun check(): Boolean
    {
        val failed = rules.firstOrNull { !it.validate(text) } ?: return true
        errorCallback?.invoke(failed.getErrorMessage())
        return false
    }
}
