package com.wajahatkarim3.easyvalidation.core.rules

import com.wajahatkarim3.easyvalidation.core.view_ktx.validNumber
import java.text.NumberFormat

/**
 * Helper class that gives ability to set the validation rule to check whether input value is greater than target value or not
 */
class GreaterThanRule(targetNum: Number) : BaseRule
{
    /**
     * Get/Set the target number to be checked against the field value
     */
    var target: Number = 0
        get() = field
        set(value) { field = value }

    init {
        this.target = targetNum;
    }

    /**
     * This method overrides the base rule validate() method
     */
    override fun validate(text: String): Boolean {
        // Empty text can't be a number
        if (text.length == 0)
            return false;

        if (text.startsWith("-"))
        {
            // Only the first "-" is removed, so "--5" leaves "-5" for validNumber to judge.
            val newText = text.substringAfter("-");
            if (newText.validNumber())
            {
                // Negates after parsing, e.g. "-3" against target -5 gives -3.0 > -5.0, which is
                // true.
                return ((-1) * NumberFormat.getNumberInstance().parse(newText).toFloat()) > target.toFloat();
            } else {
                return false;
            }
        } else if (text.validNumber())
        {
            // The check is strict, so "5" fails against target 5. Parsing follows the device
            // locale's separators, and both sides are compared as Float.
            return NumberFormat.getNumberInstance().parse(text).toFloat() > target.toFloat();
        } else
            return false;
    }

    /**
     * This method overrides the base rule getErrorMessage() method to return an error message
     */
    override fun getErrorMessage(): String {
        return "Should be greater than $target"
    }

}
