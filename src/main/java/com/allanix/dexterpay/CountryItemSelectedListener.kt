/*
 * On each country selection, resets the cell field's text locale and after-change handling, clears
 * the region and requests the regions for the selected country.
 */
package com.allanix.dexterpay

import android.view.View
import android.widget.AdapterView
import java.util.Locale

class CountryItemSelectedListener(private val signupActivity: SignupActivity) : AdapterView.OnItemSelectedListener
{
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    {
        // Keeps the device language but takes the country from the activity, e.g. language en with
        // country code CA gives en_CA.
        val locale = Locale(Locale.getDefault().language, signupActivity.getCountryCode())
        signupActivity.binding.editTextCell.setTextLocale(locale)
        signupActivity.run { binding.editTextCell.afterCellChanged { doAfterCellChanged()
        } }
        signupActivity.onCellFocusChanged(false)
        signupActivity.clearRegion()
        // get regions for this country
        ApiClient.getRegions(signupActivity.countriesList[position].code)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
