/*
 * Runs a change-password form with three fields: old password, new password and the new password
 * repeated. Each field is checked when it loses focus and after each text change. Those checks
 * pass flags to updateTextViews, which decides whether to show and colour the validation hint,
 * whether to mark the label, and what Boolean to return. The button checks all three fields
 * without touching the UI, then calls ApiClient.changePassword. The answer arrives as a RxBus
 * ChangePasswordResult event, subscribed to in onResume and disposed in onPause.
 */
package com.allanix.dexterpay.Fragments.AccountPage

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.databinding.FragmentChangePasswordBinding
import com.wajahatkarim3.easyvalidation.core.view_ktx.textEqualTo
import com.wajahatkarim3.easyvalidation.core.view_ktx.validator
import io.reactivex.rxjava3.disposables.Disposable

class ChangePasswordFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view binding lives only as long as
     * the view.
     */
    private var _binding: FragmentChangePasswordBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, so listeners must not touch it
     * once the view is gone.
     */
    private val binding get() = _binding!!

    /**
     * The old-password label's colour, read before any marking, so markRedOrDefault can restore it
     * later.
     */
    private var defaultColor: Int? = null

    /**
     * The RxBus subscription from onResume, kept so onPause can dispose it.
     */
    private var changePasswordResult: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentChangePasswordBinding.inflate(inflater, container, false)

        setUpActionBar(getString(R.string.title_changePassword), true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here, after inflation, so the colour is the layout's own and not one already
        // changed by validation.
        defaultColor = binding.textViewOldPassword.currentTextColor
    }

    private fun validateOldPassword(
        update:       Boolean,
        onlyIfValid:  Boolean,
        onlyReturnIfValid:  Boolean
    ): Boolean {
        //
        // Validate old password.
        if (binding.editTextOldPassword.text.isNullOrEmpty()) {

            // An empty old password counts as an error; any non-empty text is accepted, since only
            // presence is checked.
            return updateTextViews(
                update              = update,
                onlyReturnIfValid   = onlyReturnIfValid,
                onlyUpdateIfValid   = onlyIfValid,
                error               = true,
                updateTextView      = true,
                textView            = binding.textViewOldPassword,
                textViewValidation  = binding.textViewOldPasswordValidation,
                editText            = binding.editTextOldPassword
            )

        } else {

            return updateTextViews(
                update              = update,
                onlyReturnIfValid   = onlyReturnIfValid,
                onlyUpdateIfValid   = onlyIfValid,
                error               = false,
                updateTextView      = true,
                textView            = binding.textViewOldPassword,
                textViewValidation  = binding.textViewOldPasswordValidation,
                editText            = binding.editTextOldPassword
            )

        }
    }

    private fun validateNewPassword(
        update:      Boolean,
        onlyIfValid: Boolean,
        onlyReturnIfValid:  Boolean
    ): Boolean {
        //
        // New Password
        return (
                binding.editTextNewPassword.validator()
                    .minLength(8)
                    .atleastOneUpperCase()
                    .atleastOneLowerCase()
                    .atleastOneNumber()
                    .addErrorCallback {

                        // Runs only when check() fails. For example, "abcdefg1" has no upper-case
                        // letter, so this runs and the chain yields false. With updateTextView =
                        // false the rule hint keeps its visibility and only its colour changes.
                        updateTextViews(update, onlyIfValid, onlyReturnIfValid, error = true, updateTextView = false,
                            textView = binding.textViewNewPassword, textViewValidation = binding.textViewNewPasswordValidation, editText = binding.editTextNewPassword)

                    }
                    .check()
             )
                .run {

                    if (this) {

                        // Reached only on success, and updateTextViews returns true here because
                        // error is false.
                        updateTextViews(update, onlyIfValid, onlyReturnIfValid, error = false, updateTextView = false,
                            textView = binding.textViewNewPassword, textViewValidation = binding.textViewNewPasswordValidation, editText = binding.editTextNewPassword)

                    } else {

                        // The failure UI was already handled by the error callback, so only the
                        // result is returned.
                        false

                    }

                }
    }

    private fun validatePasswordAgain(
        update:      Boolean,
        onlyIfValid: Boolean,
        onlyReturnIfValid:  Boolean
    ) : Boolean {
        //
        // Validate repeated password.
        return if (
            // When both fields are empty, there is nothing to compare yet.
            binding.editTextPasswordAgain.text.isNullOrEmpty()
            && binding.editTextNewPassword.text.isNullOrEmpty()
        ) {

            // Two empty fields count as valid. Once either has text they are compared: new
            // "Abcdefg1" with an empty repeat is a mismatch.
            updateTextViews(
                update              = update,
                onlyReturnIfValid   = onlyReturnIfValid,
                onlyUpdateIfValid   = onlyIfValid,
                error               = false,
                updateTextView      = true,
                textView            = binding.textViewPasswordAgain,
                textViewValidation  = binding.textViewPasswordAgainValidation,
                editText            = binding.editTextPasswordAgain
            )

        } else {

            // The callback runs only on a mismatch, and textEqualTo's Boolean decides which branch
            // of let follows.
            binding.editTextPasswordAgain.textEqualTo(binding.editTextNewPassword.text.toString()) {

                updateTextViews(update, onlyIfValid, onlyReturnIfValid, error = true, updateTextView = true,
                    textView = binding.textViewPasswordAgain, textViewValidation = binding.textViewPasswordAgainValidation, editText = binding.editTextPasswordAgain)

            }.let {

                if (it) {

                    updateTextViews(update, onlyIfValid, onlyReturnIfValid, error = false, updateTextView = true,
                        textView = binding.textViewPasswordAgain, textViewValidation = binding.textViewPasswordAgainValidation, editText = binding.editTextPasswordAgain)

                } else {

                    false

                }

            }
        }
    }

    /**
     * Returns !error whatever the flags are. The flags only control the UI. The hint block runs
     * when update is set and either onlyUpdateIfValid is off or the field is valid. The label
     * block uses onlyReturnIfValid the same way. With (true, true, true), as while typing, an
     * invalid field changes nothing on screen. On focus loss (true, false, true), an error shows
     * the hint but leaves the label alone.
     */
    private fun updateTextViews(
        update: Boolean,
        onlyUpdateIfValid:  Boolean,
        onlyReturnIfValid:  Boolean,
        error: Boolean,
        updateTextView: Boolean,
        textView: TextView,
        textViewValidation: TextView,
        editText: EditText?
    ) : Boolean {

        if (
            update
            && ( (!onlyUpdateIfValid || !error) )
        ) {

            if (updateTextView) textViewValidation.visibility =
                if (error) View.VISIBLE else View.GONE

            textViewValidation.setTextColor(
                ContextCompat.getColor(
                    textViewValidation.context,
                    if (error) R.color.isError else R.color.isNotError
                )
            )

        }

        if (
            update
            && ( (!onlyReturnIfValid || !error) )
        ) {

            // This passes editText to markRedOrDefault only when onlyReturnIfValid is false, as in
            // showValidationAlert.
            if (onlyReturnIfValid) {

                markRedOrDefault(error, textView, defaultColor)

            } else {

                markRedOrDefault(error, textView, defaultColor, editText)

            }

        }

        return !error

    }

    override fun onResume() {
        super.onResume()

        // Re-enabled on each resume. The editor-action handler below checks this flag before it
        // submits.
        binding.buttonChangePassword.isEnabled = true

        //
        // For all fields, run validation when the focus is lost
        // and on every text change.

        binding.editTextOldPassword.setOnFocusChangeListener { view, hasFocus ->

            if (!hasFocus) {

                validateOldPassword(update = true, onlyIfValid = false, onlyReturnIfValid = true)

            }

        }
        binding.editTextOldPassword.afterTextChanged {

            //
            // Onchange, only colour if valid
            // so we don't disrupt the user while writing
            validateOldPassword(update = true, onlyIfValid = true, onlyReturnIfValid = true)

        }

        binding.editTextNewPassword.setOnFocusChangeListener { item, hasFocus ->

            if (!hasFocus) {

                validateNewPassword(true, false, true)

            }

        }
        binding.editTextNewPassword.afterTextChanged {

            //
            // Onchange, only colour if valid
            // so we don't disrupt the user while writing
            validateNewPassword(update = true, onlyIfValid = true, onlyReturnIfValid = true)
            // Whether the repeat matches depends on both fields, so editing the new password
            // re-checks it too.
            validatePasswordAgain(true, true, true)

        }

        binding.editTextPasswordAgain.setOnFocusChangeListener { view, hasFocus ->

            if (!hasFocus) {

                validatePasswordAgain(update = true, onlyIfValid = false, onlyReturnIfValid = true)

            }

        }
        binding.editTextPasswordAgain.afterTextChanged {

            //
            // Onchange, only colour if valid
            // so we don't disrupt the user while writing
            validatePasswordAgain(update = true, onlyIfValid = true, onlyReturnIfValid = true)

        }

        binding.buttonChangePassword.setOnClickListener {

            // With update = false nothing on screen changes, and && stops at the first failing
            // field. showValidationAlert then re-runs all three checks with the UI turned on.
            if ( true
                // Validate old password.
                && validateOldPassword(update = false, onlyIfValid = false, onlyReturnIfValid = true)
                // Validate new password.
                && validateNewPassword(update = false, onlyIfValid = false, onlyReturnIfValid = true)
                // Validate new password equality.
                && validatePasswordAgain(update = false, onlyIfValid = false, onlyReturnIfValid = true)
            ) {

                // The ?: "" fallbacks cover null text. Validation has already required non-empty
                // values at this point.
                ApiClient.changePassword(binding.editTextOldPassword.text?.toString() ?: "",
                    binding.editTextNewPassword.text?.toString() ?: "")

            } else {

                showValidationAlert()

            }

        }

        // Submits when the keyboard's Done action fires (event is null) or Enter is pressed
        // (key-down only, so one press does not submit twice).
        binding.editTextPasswordAgain.setOnEditorActionListener { v, actionId, event ->

            if (
                binding.buttonChangePassword.isEnabled
                && (event == null || event.action == KeyEvent.ACTION_DOWN)
                && ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE)
            ) {

                binding.buttonChangePassword.performClick()

            }

            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            return@setOnEditorActionListener false

        }

        // A new subscription is made on each resume, and onPause disposes it. Only results that
        // arrive while the fragment is resumed are handled.
        this.changePasswordResult = RxBus.listen(RxEvent.ChangePasswordResult::class.java).subscribe {

            if (it.result.success) {

                showAlertDialog {

                    setTitle(getString(R.string.alert_title_success))
                    setMessage(getString(R.string.alert_message_successfulChangePassword))

                    // On success the user must confirm the dialog, which then pops this fragment
                    // off the back stack.
                    positiveButton { findNavController()?.popBackStack() }

                }

            } else {

                // A failed server result reuses the local error summary. If every field passes
                // locally, the message has only its heading.
                showValidationAlert()

            }

        }

    }

    /**
     * Runs each check with update = true and both "only if valid" flags off, so every field shows
     * its hint and label state, with editText passed on.
     */
    private fun showValidationAlert() {

        val errorsArray = arrayListOf<String>()

        var message = getString(R.string.alert_message_errorInChangePassword)

        // The checks run from last field to first, and the list is reversed below. If the new
        // password and the repeat both fail, [repeat, new] becomes [new, repeat], matching the
        // form's order.
        if (! validatePasswordAgain(true, false, false)) {

            errorsArray.add("\n \u2022 " + getString(R.string.ui_passwordAgain) + ": " + getString(R.string.validation_error_mismatchingPasswords))

        }

        if (! validateNewPassword(true, false, false)) {

            errorsArray.add("\n \u2022 " + getString(R.string.ui_newPassword) + ": " + getString(R.string.validation_error_passwordRule))

        }

        if (! validateOldPassword(true, false, false)) {

            errorsArray.add("\n \u2022 " + getString(R.string.ui_oldPassword) + ": " + getString(R.string.validation_error_missing))

        }

        errorsArray.reverse()

        errorsArray.forEach {
            message += it
        }

        showAlertDialog {

            setTitle(getString(R.string.alert_title_error))
            setMessage(message)

            // The empty action just closes the dialog and leaves the user on the form.
            positiveButton { /* Stay on this page */  }

        }

    }

    override fun onPause() {
        super.onPause()

        // It is not set to null. The next onResume replaces it with a fresh subscription.
        changePasswordResult?.dispose()

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here keeps the fragment from holding the destroyed view.
        _binding = null

    }

}
