// Stands in for EasyValidation (com.wajahatkarim3.easyvalidation), which no registry here serves.
package com.wajahatkarim3.easyvalidation.core.view_ktx

import android.widget.EditText
import com.wajahatkarim3.easyvalidation.core.Validator

fun String.validator() = Validator(this)

fun EditText.validator() = Validator(text.toString())

fun String.validNumber(callback: (String) -> Unit = {}) =
    validator().validNumber().addErrorCallback(callback).check()

fun String.contains(target: String, callback: (String) -> Unit = {}) =
    validator().contains(target).addErrorCallback(callback).check()

fun EditText.validEmail(callback: (String) -> Unit = {}) =
    validator().validEmail().addErrorCallback(callback).check()

fun EditText.textEqualTo(target: String, callback: (String) -> Unit = {}) =
    validator().textEqualTo(target).addErrorCallback(callback).check()
