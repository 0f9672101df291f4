/*
 * Loads the user's stored contact details into an editable form, fills country and region spinners
 * from server lists delivered over RxBus, validates the first name and cell number, and sends the
 * edited values with ApiClient.updateAccount. onViewCreated requests the countries. A successful
 * countries result rebuilds the country spinner, selects the saved country and requests its
 * regions, and the regions result rebuilds the region spinner the same way. previousCountryCode
 * and previousRegionCode hold the saved codes until the user changes a spinner, and they stand in
 * when an update is sent with an empty selection. Failed list fetches are retried after three
 * seconds on a main-thread handler; those retries and the list subscriptions end in onDestroyView,
 * while the update subscription lives from onResume to onPause.
 */
package com.allanix.dexterpay.Fragments.AccountPage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.PhoneNumberFormattingTextWatcherByCountry
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.databinding.FragmentContactInformationBinding
import com.allanix.dexterpay.hideKeyboard
import com.google.android.material.textfield.TextInputEditText
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

class ContactInformationFragment : BaseFragment()
{
    /**
     * Subscribed in onResume and disposed in onPause, so update results are handled only while the
     * fragment is resumed.
     */
    private var updateAccountResult        : Disposable? = null
    private var getCountriesResult         : Disposable? = null
    private var getRegionsResult           : Disposable? = null

    /**
     * Set in onCreateView; the binding getter throws NullPointerException whenever this is null.
     */
    private var _binding                   : FragmentContactInformationBinding? = null
    private val binding get() = _binding!!

    /**
     * Saved country code from SharedPrefs. It preselects the spinner, is cleared once the user
     * picks a country, and is sent instead of an empty selection.
     */
    private var previousCountryCode        = ""
    /**
     * Saved region code. It is cleared by any region selection or country change, and is otherwise
     * sent when the region selection is empty.
     */
    private var previousRegionCode         = ""

    /**
     * Backs the country spinner positions. Every assignment in this class puts an empty
     * Country("", "") placeholder at index 0, so position 0 always means no country.
     */
    internal lateinit var countriesList   : MutableList<ApiClient.Country>
    /**
     * Names shown by the country spinner, index-aligned with countriesList.
     */
    private  lateinit var countriesArray   : Array<String>

    private  lateinit var regionsArray     : Array<String>
    private  lateinit var regionsList      : MutableList<ApiClient.Region>

    /**
     * Created at the end of onViewCreated. The cell focus, formatting and validation code depends
     * on it being set.
     */
    private  lateinit var phoneNumberUtil  : PhoneNumberUtil
    /**
     * Kept so afterCellChanged can detach the previous formatter before attaching one for a newly
     * selected country.
     */
    lateinit var cellWatcher               : PhoneNumberFormattingTextWatcherByCountry

    /**
     * The first-name header's color, captured before any error marking, so markRedOrDefault can
     * restore it.
     */
    private var defaultColor               : Int? = null

    /**
     * Runs the delayed retries of failed country and region fetches on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Falls back to position 0, the placeholder, when nothing is selected. An empty code then
     * becomes the device locale's country; for example, with the placeholder selected on a device
     * set to Germany this returns "DE".
     */
    internal fun getCountryCode() : String
    {
        val selectedItemPosition   = binding.spinnerCountry.selectedItemPosition
        val index                  = if (selectedItemPosition == AdapterView.INVALID_POSITION) 0 else selectedItemPosition
        val country                = countriesList[index]

        return country.code.ifEmpty { Locale.getDefault().country }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        _binding   = FragmentContactInformationBinding.inflate(inflater, container, false)
        val root   = binding.root
        val title  = getString(R.string.title_contactInformation)

        setUpActionBar(title, true)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Read before the asterisk is added and before any validation recolors the header.
        defaultColor = binding.textViewFirstName.currentTextColor
        // The appended asterisk marks first name as the one required field; validateFirstName
        // enforces it.
        binding.textViewFirstName.text = "${binding.textViewFirstName.text}*"

        binding.editTextFirstName.text = SharedPrefs.userFirstName?.toEditable() ?: "".toEditable()
        binding.editTextLastName.text  = SharedPrefs.userLastName?.toEditable()  ?: "".toEditable()
        binding.editTextAddress.text   = SharedPrefs.userAddress?.toEditable()   ?: "".toEditable()
        binding.editTextCity.text      = SharedPrefs.userCity?.toEditable()      ?: "".toEditable()
        // State and country are stored as codes rather than shown, because their spinners stay
        // empty until the server lists arrive.
        previousRegionCode             = SharedPrefs.userState ?: ""
        binding.editTextZip.text       = SharedPrefs.userZip?.toEditable()       ?: "".toEditable()
        previousCountryCode            = SharedPrefs.userCountry ?: ""
        binding.editTextCell.text      = SharedPrefs.userCell?.toEditable()      ?: "".toEditable()
        binding.checkBox.isChecked     = SharedPrefs.userReceivesPromos

        // Both spinners start disabled with only the placeholder, so getCountryCode and the update
        // button have a valid index 0 before any result arrives.
        clearCountry()
        clearRegion()

        getCountriesResult = RxBus.listen(RxEvent.GetCountriesResult::class.java).subscribe { event ->

            if (event.result.success)
            {
                // Keeps only Country items. Data that is not a list gives an empty list, leaving
                // only the placeholder and a disabled spinner.
                countriesList = (event.result.data as? MutableList<*>)?.filterIsInstance<ApiClient.Country>()?.toMutableList() ?: mutableListOf()
                countriesList.forEach { country -> country.name = country.name.trim() }
                // Names are trimmed before sorting so stray spaces cannot change the order.
                countriesList = countriesList.sortedBy { country -> country.name }.toMutableList()
                countriesList.add(0, ApiClient.Country("", ""))

                // Move the device's own country right below the empty entry
                val region = Locale.getDefault().country
                val index  = countriesList.indexOfFirst {
                    it.code == region
                }
                // For example, on a German device the sorted ["", Albania, …, Germany, …] becomes
                // ["", Germany, Albania, …].
                if (index != -1)
                {
                    val locale = countriesList[index]
                    countriesList.removeAt(index)
                    countriesList.add(1, locale)
                }

                countriesArray = Array(countriesList.size) { i -> countriesList[i].name }

                val spinnerCountry = binding.spinnerCountry
                spinnerCountry.adapter = ArrayAdapter(spinnerCountry.context, R.layout.spinner_item, countriesArray).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
                // Enabled only when at least one real country follows the placeholder.
                spinnerCountry.isEnabled = countriesArray.size > 1

                // An empty saved code matches the placeholder at index 0.
                val selectedIndex = countriesList.indexOfFirst {
                    it.code == previousCountryCode
                }
                spinnerCountry.setSelection(selectedIndex, false)

                val selectedItemPosition = spinnerCountry.selectedItemPosition
                // Regions are fetched only for a real country; with the placeholder selected, the
                // region spinner stays cleared.
                if (selectedItemPosition > 0)
                {
                    ApiClient.getRegions(countriesList[selectedItemPosition].code)
                }

                // The selection listener is attached only after the next layout pass, and the
                // layout listener removes itself so this runs once. A callback for the initial
                // setSelection above would otherwise clear the saved codes and the region list.
                spinnerCountry.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {
                        spinnerCountry.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                Log.d(TAG, "onItemSelected was called")
                                // On a country change the cell field gets the new locale and a
                                // formatter for that country. The number is reformatted, the saved
                                // codes are dropped, and regions are reloaded for a real country.
                                val locale = Locale(Locale.getDefault().language, getCountryCode())
                                binding.editTextCell.setTextLocale(locale)
                                binding.editTextCell.afterCellChanged { doAfterCellChanged() }
                                // Passing false reformats the number even if it is not valid for
                                // the new country, instead of leaving it as typed.
                                onCellFocusChanged(false)

                                previousCountryCode = ""
                                previousRegionCode  = ""

                                clearRegion()
                                if (position > 0) { ApiClient.getRegions(countriesList[position].code) }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) { }
                        }
                    }
                })
            }
            else
            {
                Log.d(TAG, "Countries could not be retrieved.")
                // Keeps retrying every three seconds while failures continue; onDestroyView
                // removes pending retries.
                handler.postDelayed({
                    ApiClient.getCountries()
                }, 3000)
            }
        }
        ApiClient.getCountries()

        getRegionsResult = RxBus.listen(RxEvent.GetRegionsResult::class.java).subscribe { event ->

            if (event.result.success)
            {
                // Same rebuild as for countries, except the device's region is not moved up.
                regionsList = (event.result.data as? MutableList<*>)?.filterIsInstance<ApiClient.Region>()?.toMutableList() ?: mutableListOf()
                regionsList.forEach { region -> region.name = region.name.trim() }
                regionsList = regionsList.sortedBy { region -> region.name }.toMutableList()
                regionsList.add(0, ApiClient.Region("", ""))

                regionsArray = Array(regionsList.size) { i -> regionsList[i].name }

                val spinnerRegion = binding.spinnerRegion
                spinnerRegion.adapter = ArrayAdapter(spinnerRegion.context, R.layout.spinner_item, regionsArray).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
                spinnerRegion.isEnabled = regionsArray.size > 1

                val index = regionsList.indexOfFirst {
                    it.code == previousRegionCode
                }
                // After a country change previousRegionCode is empty and matches the placeholder
                // at index 0.
                spinnerRegion.setSelection(index, false)

                // Any region selection clears the saved code, so the update then sends whatever
                // code the spinner holds, including the placeholder's empty one.
                spinnerRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { previousRegionCode = "" }
                    override fun onNothingSelected(parent: AdapterView<*>?) { }
                }
            }
            else
            {
                Log.d(TAG, "Regions could not be retrieved.")
                // The retry uses the country position captured when the failure arrived.
                val position = binding.spinnerCountry.selectedItemPosition
                handler.postDelayed({
                    ApiClient.getRegions(countriesList[position].code)
                }, 3000)
            }
        }

        phoneNumberUtil = PhoneNumberUtil.createInstance(context)
    }

    /**
     * Parses only the digits and '+' against the selected country. If the typed text contained
     * '+', the field is rewritten in international format, otherwise in national format; for
     * example, "+1 650 253 0000" is parsed from "+16502530000" and written back internationally.
     * With checkValidity true, a number that parses but is invalid is left untouched.
     */
    internal fun onCellFocusChanged(checkValidity: Boolean = true)
    {
        val text  = binding.editTextCell.text?.filter { it.isDigit() || it == '+' } ?: ""
        try {

            val obj = phoneNumberUtil.parse(text, getCountryCode())
            if (checkValidity &&
                !phoneNumberUtil.isValidNumber(obj))
            {
                // Routes an invalid number into the same leave-as-typed path as a parse failure.
                throw NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER, "")
            }

            val format = if (binding.editTextCell.text?.contains("+") == true) PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                         else PhoneNumberUtil.PhoneNumberFormat.NATIONAL
            // Setting the text fires cellWatcher, which runs doAfterCellChanged again.
            binding.editTextCell.text = phoneNumberUtil.format(obj, format).toEditable()
        }
        // Numbers that cannot be parsed are left as typed
        catch (e: NumberParseException) { }

        // The validation text is updated even on error, but the header color changes only when the
        // number is valid.
        validateCell(true, false, true)
    }

    /**
     * While typing, errors are not shown; indicators are only cleared once the number becomes
     * valid.
     */
    internal fun doAfterCellChanged() { validateCell(true, true, true) }

    /**
     * Replaces any earlier watcher so only one formatter, for the current country, is attached.
     * The callback runs after the watcher's own formatting.
     */
    internal fun TextInputEditText.afterCellChanged(after: () -> Unit)
    {
        if (::cellWatcher.isInitialized) { this.removeTextChangedListener(cellWatcher) }

        cellWatcher = object : PhoneNumberFormattingTextWatcherByCountry(this@ContactInformationFragment.context, getCountryCode())
        {
            override fun afterTextChanged(s: Editable?)
            {
                super.afterTextChanged(s)
                after()
            }
        }

        this.addTextChangedListener(cellWatcher)
    }

    /**
     * Empty or whitespace-only text counts as an error.
     */
    private fun validateFirstName(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean): Boolean
    {
        val error = binding.editTextFirstName.text.isNullOrBlank()

        return updateTextViews(update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, error, true, binding.textViewFirstName, binding.textViewFirstNameValidation, binding.editTextFirstName)
    }

    /**
     * An empty cell is valid because the field is optional. Otherwise the full text must parse for
     * the selected country and be a valid number, and a parse failure counts as an error.
     */
    private fun validateCell(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean): Boolean
    {
        val error = if (binding.editTextCell.text.isNullOrEmpty()) false
        else
        {
            try {

                val number = phoneNumberUtil.parse(binding.editTextCell.text.toString(), getCountryCode())

                !phoneNumberUtil.isValidNumber(number)
            }
            catch (e: NumberParseException) { true }
        }

        return updateTextViews(update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, error, true, binding.textViewCell, binding.textViewCellValidation, binding.editTextCell)
    }

    /**
     * Returns validity whether or not views change. With update true, the validation text changes
     * unless onlyUpdateIfValid is set and there is an error, and the header is marked unless
     * onlyUpdateHeaderIfValid is set and there is an error. For example, on error (true,true,true)
     * changes nothing, while (true,false,false) shows the error text and marks both the header and
     * the field.
     */
    private fun updateTextViews(       update: Boolean,
                                onlyUpdateIfValid: Boolean,
                          onlyUpdateHeaderIfValid: Boolean,
                                           error: Boolean,
                               changeVisibility: Boolean,
                                       textView: TextView,
                             validationTextView: TextView,
                                       editText: EditText): Boolean
    {
        if (update)
        {
            if (!onlyUpdateIfValid || !error)
            {
                if (changeVisibility) { validationTextView.visibility = if (error) View.VISIBLE else View.GONE }

                validationTextView.setTextColor(ContextCompat.getColor(validationTextView.context, if (error) R.color.isError else R.color.isNotError))
            }

            if (!onlyUpdateHeaderIfValid || !error)
            {
                // In header-only mode the edit text is not passed, so only the label is colored.
                if (onlyUpdateHeaderIfValid) { markRedOrDefault(error, textView, defaultColor) }
                else                         { markRedOrDefault(error, textView, defaultColor, editText) }
            }
        }

        return !error
    }

    private fun clearCountry()
    {
        // The adapter is null when the fragment has no activity.
        val adapter = activity?.let { ArrayAdapter(it, R.layout.spinner_item, arrayOf("")) }

        countriesList = mutableListOf()
        countriesList.add(0, ApiClient.Country("", ""))
        countriesArray = Array(countriesList.size) { i -> countriesList[i].name }

        // Placeholder lists keep index 0 valid for getCountryCode and the update click.
        binding.spinnerCountry.adapter = adapter
        binding.spinnerCountry.isEnabled = false
    }

    internal fun clearRegion()
    {
        val adapter = activity?.let { ArrayAdapter(it, R.layout.spinner_item, arrayOf("")) }

        regionsList = mutableListOf()
        regionsList.add(0, ApiClient.Region("", ""))
        regionsArray = Array(regionsList.size) { i -> regionsList[i].name }

        binding.spinnerRegion.adapter = adapter
        binding.spinnerRegion.isEnabled = false
    }

    /**
     * Listeners are set again on every resume. afterCellChanged swaps out the old watcher rather
     * than stacking another.
     */
    override fun onResume()
    {
        super.onResume()

        binding.buttonUpdate.isEnabled = true

        binding.editTextFirstName.setOnFocusChangeListener { _, hasFocus ->

            if (!hasFocus) { validateFirstName(true, false, true) }
        }
        binding.editTextFirstName.afterTextChanged { validateFirstName(true, true, true) }

        binding.editTextCell.setOnFocusChangeListener { _, hasFocus ->

            if (!hasFocus) { onCellFocusChanged() }
        }
        binding.editTextCell.afterCellChanged { doAfterCellChanged() }

        binding.buttonUpdate.setOnClickListener {

            // Validates without touching the UI; on failure, showValidationAlert reruns validation
            // with full marking.
            if (validateFirstName(false, false, true) &&
                validateCell(false, false, true))
            {
                val countryCode = getCountryCode()
                // Position 0, the placeholder, is used when nothing is selected.
                val regionCode = regionsList.let {
                    val selectedItemPosition = binding.spinnerRegion.selectedItemPosition
                    val index  = if (selectedItemPosition == AdapterView.INVALID_POSITION) 0 else selectedItemPosition
                    val region = it[index]

                    region.code
                }
                // Empty selections fall back to the saved codes, so if the lists never loaded, the
                // stored state and country are sent unchanged.
                ApiClient.updateAccount(binding.editTextFirstName.text?.toString() ?: "", binding.editTextLastName.text?.toString() ?: "",
                                        binding.editTextAddress.text?.toString()   ?: "", binding.editTextCity.text?.toString() ?: "",
                                        if (regionCode.isEmpty()) previousRegionCode else regionCode,
                                        binding.editTextZip.text?.toString()       ?: "",
                                        if (countryCode.isEmpty()) previousCountryCode else countryCode,
                                        binding.editTextCell.text?.toString()      ?: "",
                                        binding.checkBox.isChecked)
            }
            else { showValidationAlert() }
        }

        // Next on the city field closes the keyboard and opens the country dropdown. Returning
        // true consumes every action, including other action IDs.
        binding.editTextCity.setOnEditorActionListener { v, actionId, _ ->

            when (actionId)
            {
                EditorInfo.IME_ACTION_NEXT -> {
                    v.hideKeyboard()
                    v.clearFocus()
                    binding.spinnerCountry.requestFocus()
                    binding.spinnerCountry.performClick()
                }
            }

            true
        }

        // Enter key-down or Done submits through the button, only while it is enabled. Returning
        // false leaves the action unconsumed.
        binding.editTextCell.setOnEditorActionListener { _, actionId, event ->

            if ((event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN ||
                actionId == EditorInfo.IME_ACTION_DONE) &&
                binding.buttonUpdate.isEnabled)
            {
                binding.buttonUpdate.performClick()
            }

            false
        }

        updateAccountResult = RxBus.listen(RxEvent.UpdateAccountResult::class.java).subscribe { event ->

            if (event.result.success)
            {
                // On success, confirming the dialog pops the back stack; on failure, the
                // validation alert is shown.
                this.showAlertDialog {
                    this.setTitle(getString(R.string.alert_title_success))
                    this.setMessage(getString(R.string.alert_message_successfulUpdateAccount))
                    this.positiveButton { this@ContactInformationFragment.findNavController()?.popBackStack() }
                }
            }
            else { showValidationAlert() }
        }
    }

    /**
     * Validation runs with full marking so the fields turn red. Cell is checked first and the list
     * is then reversed, so first name appears before cell in the message. If both fields pass, for
     * example after a server failure, the message is the base text alone.
     */
    private fun showValidationAlert()
    {
        val validationErrors = mutableListOf<String>()
        var errorMessage     = getString(R.string.alert_message_errorInUpdateAccount)
        if (!validateCell(true, false, false))
        {
            validationErrors.add("\n \u2022 ${getString(R.string.ui_cell)}: ${getString(R.string.validation_error_cell)}")
        }
        if (!validateFirstName(true, false, false))
        {
            validationErrors.add("\n \u2022 ${getString(R.string.ui_firstName)}: ${getString(R.string.validation_error_missing)}")
        }
        validationErrors.reverse()

        validationErrors.forEach { errorMessage += it }

        this.showAlertDialog {
            this.setTitle(getString(R.string.alert_title_error))
            this.setMessage(errorMessage)
            this.positiveButton {}
        }
    }

    override fun onPause()
    {
        super.onPause()

        // Paired with the subscription in onResume, so each resume creates a new one.
        updateAccountResult?.dispose()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // Removes pending fetch retries and stops the list subscriptions, whose handlers use the
        // binding, along with the view.
        handler.removeCallbacksAndMessages(null)
        getCountriesResult?.dispose()
        getRegionsResult?.dispose()
    }

    companion object
    {
        // Tag used for this fragment's log messages.
        @JvmStatic
        internal val TAG = ContactInformationFragment::class.java.simpleName
    }
}
