/*
 * Runs the sign-up screen: it shows the form, loads country and region lists, formats and checks
 * the cell number, validates each field and submits the account. Country and region data arrive as
 * RxBus events in reply to ApiClient requests, and the handlers copy them into lists whose indexes
 * match the spinner positions. getCountryCode reads that list, and the phone parsing, the cell
 * watcher and the submitted country all go through it. onCreate fills the lists with placeholders
 * and creates phoneNumberUtil before onResume attaches the listeners that use them. The
 * subscriptions are disposed in onPause (sign-up result) and onDestroy (lists).
 */
package com.allanix.dexterpay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allanix.dexterpay.databinding.ActivitySignupBinding
import com.google.android.material.textfield.TextInputEditText
import com.wajahatkarim3.easyvalidation.core.view_ktx.textEqualTo
import com.wajahatkarim3.easyvalidation.core.view_ktx.validEmail
import com.wajahatkarim3.easyvalidation.core.view_ktx.validator
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

class SignupActivity : BaseAppCompatActivity() {

    lateinit var binding:ActivitySignupBinding

    /**
     * Header text colour captured in onCreate, passed to markRedOrDefault so a header can return
     * to its normal colour after an error.
     */
    private var defaultColor: Int? = null
    private var signUpResult: Disposable? = null
    private var getCountriesResult: Disposable? = null
    /**
     * Index-aligned with countriesArray and the country spinner; index 0 is always a blank
     * placeholder whose code is empty.
     */
    lateinit var countriesList:MutableList<ApiClient.Country>
    private lateinit var countriesArray:Array<String>
    /**
     * Rebuilt by afterCellChanged on every resume, so the old instance must be removed before a
     * new one is added.
     */
    lateinit var cellWatcher: PhoneNumberFormattingTextWatcherByCountry
    private lateinit var phoneNumberUtil: PhoneNumberUtil
    private lateinit var regionsList:MutableList<ApiClient.Region>
    private lateinit var regionsArray:Array<String>
    private var getRegionsResult: Disposable? = null
    /**
     * Main-looper handler used only for the delayed list retries; onDestroy clears its queue.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set on the first resume so the additive text watchers are not stacked again on later
     * resumes.
     */
    private var textWatchersAdded = false

    /**
     * A position of -1 (nothing selected) falls back to the placeholder at 0, and an empty code
     * falls back to the device locale. For example, with the blank entry selected on an en_US
     * device, this returns "US".
     */
    fun getCountryCode(): String {
        val position: Int = binding.spinnerCountry.selectedItemPosition
        val result: String
        result = countriesList[if (position == -1) 0 else position].code
        return (if (result.isEmpty()) Locale.getDefault().country else result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        showUp(true)

        title = getString(R.string.signUp_appBar_title)
        binding.toolbarTitle.text = title
        binding.toolbarTitle.setTextAppearance(R.style.ToolbarTitle)

        // Read from the email header before any validation has recoloured it, so it holds the
        // theme's normal colour.
        defaultColor = binding.textViewEmail.currentTextColor

        // mark required fields with an asterisk

        binding.textViewEmail.text = "${binding.textViewEmail.text}*"
        binding.textViewFirstName.text = "${binding.textViewFirstName.text}*"
        binding.textViewPassword.text = "${binding.textViewPassword.text}*"
        binding.textViewPasswordAgain.text = "${binding.textViewPasswordAgain.text}*"

        // prefill from intent extras

        intent.getStringExtra("email").let {
            if (!it.isNullOrEmpty()) {
                binding.editTextEmail.text = it.toEditable()
            }
        }

        intent.getStringExtra("password").let {
            if (!it.isNullOrEmpty()) {
                binding.editTextPassword.text = it.toEditable()
            }
        }

        // Both lists must be initialised before any event or retry indexes into them; these
        // placeholders cover the time before the data arrives.
        clearCountry()
        clearRegion()

        // set countries

        getCountriesResult = RxBus.listen(RxEvent.GetCountriesResult::class.java).subscribe { event ->
            if (event.result.success == true) {
                // Items that are not Country are dropped, and missing or unexpected data gives an
                // empty list rather than a crash.
                countriesList =
                    (event.result.data as? MutableList<*>)?.filterIsInstance<ApiClient.Country>()
                        as? MutableList<ApiClient.Country>
                        ?: mutableListOf()
                for (item in countriesList) {
                    // Names are trimmed before sorting so that leading spaces do not move an entry
                    // to the top.
                    item.name = item.name.trim()
                }
                countriesList = countriesList.sortedBy { it.name }.toMutableList()
                countriesList.add(0, ApiClient.Country("", ""))
                // Moves the device's own country to index 1, straight after the blank entry. For
                // example, if "DE" sorted to index 40, it moves to 1 and the entries that were at
                // 1 to 39 each shift down by one.
                val obj = countriesList.find { it.code == Locale.getDefault().country }
                if (obj != null) {
                    countriesList.remove(obj)
                    countriesList.add(1, obj)
                }
                countriesArray = countriesList.map { it.name }.toTypedArray()

                // create an array adapter with the context, item layout and array.
                ArrayAdapter(
                    this,
                    R.layout.spinner_item,
                    countriesArray
                ).also { adapter ->

                    // set simple layout resource file
                    // for each item of spinner
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                    // Set the ArrayAdapter data on the
                    // Spinner which binds data to spinner
                    binding.spinnerCountry.adapter = adapter
                    // With only the placeholder left, the spinner is disabled.
                    binding.spinnerCountry.isEnabled = countriesArray.size > 1
                }

                // Set the on item selected listener for spinner
                // spinner is the Spinner view
                binding.spinnerCountry.onItemSelectedListener = CountryItemSelectedListener(this)

            } else {
                Log.d(TAG, "Countries could not be retrieved.")
                // The request is retried every 3000 ms until it succeeds; posting through handler
                // lets onDestroy cancel a pending retry.
                handler.postDelayed({
                    ApiClient.getCountries()
                },3000)
            }
        }
        // The subscription above is in place before the request goes out, so its result has a
        // listener.
        ApiClient.getCountries()

        //set regions
        getRegionsResult = RxBus.listen(RxEvent.GetRegionsResult::class.java).subscribe { event ->
            if (event.result.success == true) {
                regionsList = (event.result.data as? MutableList<*>)?.filterIsInstance<ApiClient.Region>()
                    as? MutableList<ApiClient.Region>
                    ?: mutableListOf()
                for (item in regionsList) {
                    item.name = item.name.trim()
                }
                regionsList = regionsList.sortedBy { it.name }.toMutableList()
                // Regions get the blank placeholder at index 0 but no locale-based reordering.
                regionsList.add(0, ApiClient.Region("", ""))
                regionsArray = regionsList.map { it.name }.toTypedArray()

                // create an array adapter with the context, item layout and array.
                ArrayAdapter(this, R.layout.spinner_item, regionsArray).also { adapter ->

                    // Set simple layout resource file
                    // for each item of spinner
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                    // Set the ArrayAdapter data on the
                    // Spinner which binds data to spinner
                    binding.spinnerRegion.adapter = adapter
                    binding.spinnerRegion.isEnabled = regionsArray.size > 1
                }
            } else {
                Log.d(TAG, "Regions could not be retrieved.")
                // The country position is read when the failure is handled, so the retry asks for
                // regions of the country selected at that moment.
                val position = binding.spinnerCountry.selectedItemPosition
                handler.postDelayed({
                    ApiClient.getRegions(countriesList[position].code)
                },3000)
            }
        }

        // Created last in onCreate; every cell parse and validation depends on it and runs only
        // from listeners attached in onResume.
        phoneNumberUtil = PhoneNumberUtil.createInstance(this)
    }

    /**
     * Keeps only digits and '+', parses the result with the selected country, and rewrites the
     * field in a standard format. The format is INTERNATIONAL if the typed text contained '+' and
     * NATIONAL otherwise. For example, "415.555.0132" with US parses from "4155550132" and is
     * shown as "(415) 555-0132".
     */
    fun onCellFocusChanged(checkValidity: Boolean = true) {

        val oldNumber = binding.editTextCell.text ?: ""
        val filteredNumber: StringBuilder = StringBuilder()
        for (c in oldNumber) {
            if (c.isDigit() || "+".contains(c)) {
                filteredNumber.append(c)
            }
        }
        try {
            val parsedNumber = phoneNumberUtil.parse(filteredNumber, getCountryCode())
            var valid = true
            // With checkValidity false, any number that parses is reformatted, even if it is not
            // valid.
            if (checkValidity) valid = phoneNumberUtil.isValidNumber(parsedNumber)
            if (valid) {
                val format = if (binding.editTextCell.text?.contains("+") == true) {
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                } else {
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                }
                val formattedNumber = phoneNumberUtil.format(parsedNumber, format)
                // Setting the text fires the cell watcher, which runs doAfterCellChanged again.
                binding.editTextCell.text = formattedNumber.toEditable()
            } else {
                // Thrown on purpose so that an invalid number takes the same leave-as-typed path
                // as a parse failure.
                throw NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER, "")
            }
        } catch (e: NumberParseException) {
            // leave the number unformatted
        }
        // onlyUpdateIfValid is false here, so leaving the field shows an error as well as clearing
        // one.
        validateCell(true, false, true)
    }

    fun doAfterCellChanged() {
        // While typing, onlyUpdateIfValid is true, so an error can be cleared but a new one is not
        // shown until focus leaves.
        validateCell(true, true, true)
    }

    /**
     * Declared as a member extension so it can reach cellWatcher and getCountryCode. The country
     * code is fixed when the watcher is built, so a new country takes effect on the next call.
     */
    fun TextInputEditText.afterCellChanged(after: () -> Unit) {
        // replace the previous watcher so that the current country code is used
        if (::cellWatcher.isInitialized) {
            removeTextChangedListener(cellWatcher)
        }
        val countryCode = getCountryCode()
        cellWatcher = object : PhoneNumberFormattingTextWatcherByCountry(countryCode) {

            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                after()
            }

            // Only afterTextChanged calls through to the base class; these two callbacks do
            // nothing here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        addTextChangedListener(cellWatcher)
    }

    private fun validateEmail(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean): Boolean {
        val isError = !binding.editTextEmail.validEmail()
        return updateTextViews(
            update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, isError, true,
            binding.textViewEmail, binding.textViewEmailValidation, binding.editTextEmail)
    }

    private fun validateFirstName(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean): Boolean {
        val isError = binding.editTextFirstName.text.isNullOrBlank()
        return updateTextViews(
            update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, isError, true,
            binding.textViewFirstName, binding.textViewFirstNameValidation, binding.editTextFirstName)
    }

    /**
     * An empty cell counts as valid, so the field is optional; text that fails to parse or is not
     * a valid number for the selected country is an error.
     */
    private fun validateCell(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean): Boolean {
        val isError: Boolean
        binding.editTextCell.text.let {
            isError = if (it.isNullOrEmpty()) {
                false
            } else try {
                val parsedNumber = phoneNumberUtil.parse(it.toString(), getCountryCode())
                !phoneNumberUtil.isValidNumber(parsedNumber)
            } catch (e: NumberParseException) {
                true
            }
        }
        return updateTextViews(
            update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, isError, true,
            binding.textViewCell, binding.textViewCellValidation, binding.editTextCell)
    }

    /**
     * A password needs at least 8 characters with at least one uppercase letter, one lowercase
     * letter and one digit. For example, "abcdefg1" fails for lacking an uppercase letter. The
     * error callback passes changeVisibility false, so the rule text stays visible and is only
     * recoloured.
     */
    private fun validatePassword(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean): Boolean {
        val result = binding.editTextPassword.validator()
            .minLength(8)
            .atleastOneUpperCase()
            .atleastOneLowerCase()
            .atleastOneNumber()
            .addErrorCallback {
                updateTextViews(update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, true, false,
                    binding.textViewPassword, binding.textViewPasswordValidation, binding.editTextPassword)
            }
            .check()
        // On failure, the error callback has already updated the views, so false is returned
        // directly.
        return if (result) {
            updateTextViews(update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, false, false,
                binding.textViewPassword, binding.textViewPasswordValidation, binding.editTextPassword)
        } else {
            false
        }
    }

    private fun validatePasswordAgain(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean): Boolean {
        var isValid = false

        // Both fields empty counts as a match; an empty password is reported by validatePassword
        // instead.
        if (binding.editTextPasswordAgain.text.isNullOrEmpty() && binding.editTextPassword.text.isNullOrEmpty()) {
            isValid = updateTextViews(update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, false, true,
                binding.textViewPasswordAgain, binding.textViewPasswordAgainValidation, binding.editTextPasswordAgain)
        } else {
            // On a mismatch, the callback marks the error and isValid stays false.
            val isEqual = binding.editTextPasswordAgain.textEqualTo(binding.editTextPassword.text.toString()) {
                updateTextViews(update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, true, true,
                    binding.textViewPasswordAgain, binding.textViewPasswordAgainValidation, binding.editTextPasswordAgain)
            }
            if (isEqual) {
                isValid = updateTextViews(update, onlyUpdateIfValid, onlyUpdateHeaderIfValid, false, true,
                    binding.textViewPasswordAgain, binding.textViewPasswordAgainValidation, binding.editTextPasswordAgain)
            }
        }
        return isValid
    }

    /**
     * When update is false, this only returns !error, which is how the button click validates
     * silently. When onlyUpdateIfValid is true, the validation text changes only if the value is
     * valid, so typing clears errors but never raises them. When onlyUpdateHeaderIfValid is true,
     * the header is recoloured only when valid. For example, an invalid value with flags (true,
     * true, true) changes nothing and returns false.
     */
    private fun updateTextViews(update: Boolean, onlyUpdateIfValid: Boolean, onlyUpdateHeaderIfValid: Boolean,
                                error: Boolean, changeVisibility: Boolean,
                                textView: TextView, validationTextView: TextView, editText: EditText): Boolean {
        if (update) {
            if (!onlyUpdateIfValid || !error) {
                if (changeVisibility) validationTextView.visibility = if (error) View.VISIBLE else View.GONE
                validationTextView.setTextColor(ContextCompat.getColor(validationTextView.context,
                    if (error) R.color.isError else R.color.isNotError))
            }
            if (!onlyUpdateHeaderIfValid || !error) {
                // The edit text is passed to markRedOrDefault only when onlyUpdateHeaderIfValid is
                // false, which is the case in showValidationAlert.
                if (onlyUpdateHeaderIfValid) markRedOrDefault(error, textView, defaultColor)
                else markRedOrDefault(error, textView, defaultColor, editText)
            }
        }
        return !error
    }

    /**
     * Resets the list, array and spinner together to a single blank placeholder and disables the
     * spinner, so their indexes stay aligned.
     */
    private fun clearCountry() {
        ArrayAdapter(this, R.layout.spinner_item, arrayOf("")).also { adapter ->
            countriesList = mutableListOf(ApiClient.Country("", ""))
            countriesArray = countriesList.map { it.name }.toTypedArray()
            binding.spinnerCountry.adapter = adapter
            binding.spinnerCountry.isEnabled = false
        }
    }

    fun clearRegion() {
        ArrayAdapter(this, R.layout.spinner_item, arrayOf("")).also { adapter ->
            regionsList = mutableListOf(ApiClient.Region("", ""))
            regionsArray = regionsList.map { it.name }.toTypedArray()
            binding.spinnerRegion.adapter = adapter
            binding.spinnerRegion.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The button is re-enabled on every resume, and listeners are attached again here. Text
        // watchers other than the cell watcher are added only on the first resume.
        binding.buttonCreateAccount.isEnabled = true
        // Computed before the flag is set so this resume still adds the watchers when it is the
        // first one.
        val addWatchers = !textWatchersAdded
        textWatchersAdded = true

        // Setting a focus listener replaces the previous one, so these are safe to repeat on every
        // resume, unlike the guarded text watchers.
        binding.editTextEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateEmail(true, false, true)
        }
        if (addWatchers) binding.editTextEmail.afterTextChanged {
            validateEmail(true, true, true)
        }
        binding.editTextFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateFirstName(true, false, true)
        }
        if (addWatchers) binding.editTextFirstName.afterTextChanged {
            validateFirstName(true, true, true)
        }
        binding.editTextCell.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) onCellFocusChanged()
        }
        // Re-attached on every resume so the watcher picks up the currently selected country.
        binding.editTextCell.afterCellChanged {
            doAfterCellChanged()
        }
        binding.editTextPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validatePassword(true, false, true)
                // The confirmation is checked only if something has been typed there, so an
                // untouched field is not flagged early.
                if (!binding.editTextPasswordAgain.text.isNullOrEmpty()) {
                    validatePasswordAgain(true, false, true)
                }
            }
        }
        if (addWatchers) binding.editTextPassword.afterTextChanged {
            validatePassword(true, true, true)
            // The confirmation is rechecked as the password changes, so a newly matching pair
            // clears its error.
            validatePasswordAgain(true, true, true)
        }
        binding.editTextPasswordAgain.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validatePasswordAgain(true, false, true)
        }
        if (addWatchers) binding.editTextPasswordAgain.afterTextChanged {
            validatePasswordAgain(true, true, true)
        }

        binding.buttonCreateAccount.setOnClickListener {
            // These checks run silently (update false) and stop at the first failure, in which
            // case showValidationAlert re-runs all of them with visual updates.
            if (validateEmail(false, false, true)
                && validateFirstName(false, false, true)
                && validateCell(false, false, true)
                && validatePassword(false, false, true)
                && validatePasswordAgain(false, false, true)
            ) {
                ApiClient.signUp(
                    email = binding.editTextEmail.text?.toString() ?: "",
                    password = binding.editTextPassword.text?.toString() ?: "",
                    firstName = binding.editTextFirstName.text?.toString() ?: "",
                    lastName = binding.editTextLastName.text?.toString() ?: "",
                    address = binding.editTextAddress.text?.toString() ?: "",
                    city = binding.editTextCity.text?.toString() ?: "",
                    state = regionsList[if (binding.spinnerRegion.selectedItemPosition != -1) binding.spinnerRegion.selectedItemPosition else 0].code,
                    zip = binding.editTextZip.text?.toString() ?: "",
                    country = getCountryCode(),
                    cell = binding.editTextCell.text?.toString() ?: "",
                    receivePromotions = binding.checkBox.isChecked
                )
            } else {
                showValidationAlert()
            }
        }

        // Next on the city field hides the keyboard and opens the country spinner. Every editor
        // action is consumed because the listener always returns true.
        binding.editTextCity.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                view.hideKeyboard()
                view.clearFocus()
                binding.spinnerCountry.requestFocus()
                binding.spinnerCountry.performClick()
            }
            true
        }

        // Enter (key down) or Done submits through the button only while it is enabled; returning
        // false leaves the event to the default handling.
        binding.editTextCell.setOnEditorActionListener { _, actionId, event ->
            if (((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                    || actionId == EditorInfo.IME_ACTION_DONE)
                    && binding.buttonCreateAccount.isEnabled == true) {
                binding.buttonCreateAccount.performClick()
                return@setOnEditorActionListener false
            }
            false
        }

        // Subscribed on each resume and disposed in onPause, so sign-up results are handled only
        // while the screen is resumed.
        signUpResult = RxBus.listen(RxEvent.SignUpResult::class.java).subscribe { event ->
            if (event.result.success == true) {
                showAlertDialog(SignupSuccessAlert(this))
            } else if (event.result.error == "duplicateEmail") {
                showAlertDialog(SignupDuplicateEmailAlert(this))
            } else {
                showValidationAlert()
            }
        }
    }

    /**
     * Runs every check with update true and onlyUpdateHeaderIfValid false, so all failing headers
     * and fields are marked. Lines are gathered from cell up to email and then reversed, so the
     * message lists email, password, confirmation, first name and cell in that order, each as a
     * bullet after the intro text.
     */
    private fun showValidationAlert() {
        val nestedList = mutableListOf<String>()
        var finalText = getString(R.string.alert_message_cannotCreateAccount)
        if (!validateCell(true, false, false)) {
            nestedList += "\n \u2022 " + getString(R.string.ui_cell) + ": " +
                    getString(R.string.validation_error_cell)
        }
        if (!validateFirstName(true, false, false)) {
            nestedList += "\n \u2022 " + getString(R.string.ui_firstName) + ": " +
                    getString(R.string.validation_error_missing)
        }
        if (!validatePasswordAgain(true, false, false)) {
            nestedList += "\n \u2022 " + getString(R.string.ui_passwordAgain) + ": " +
                    getString(R.string.validation_error_mismatchingPasswords)
        }
        if (!validatePassword(true, false, false)) {
            nestedList += "\n \u2022 " + getString(R.string.ui_password) + ": " +
                    getString(R.string.validation_error_passwordRule)
        }
        if (!validateEmail(true, false, false)) {
            nestedList += "\n \u2022 " + getString(R.string.ui_email) + ": " +
                    getString(R.string.validation_error_email)
        }
        nestedList.reverse()
        for (line in nestedList) {
            finalText += line
        }
        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(finalText)
            positiveButton(handleClick = ValidationAlertCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        // Matches the subscription made in onResume, so that resuming again does not leave two
        // active subscriptions.
        signUpResult?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending list retry so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        getCountriesResult?.dispose()
        getRegionsResult?.dispose()
    }

    companion object {
        private val TAG = SignupActivity::class.java.simpleName
    }
}
