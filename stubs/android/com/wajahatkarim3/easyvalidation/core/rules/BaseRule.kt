// Stands in for EasyValidation (com.wajahatkarim3.easyvalidation), which no registry here serves.
package com.wajahatkarim3.easyvalidation.core.rules

/**
 * A validation rule: validate() tells whether the text passes, getErrorMessage() says why not.
 */
interface BaseRule
{
    fun validate(text: String): Boolean

    fun getErrorMessage(): String
}
