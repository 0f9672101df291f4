/*
 * Runs the log-in screen. It reads the email and password, checks that neither is empty, marks the
 * empty fields in red, and hands valid input to ApiClient. Replies come back later as RxBus
 * events. This screen subscribes to them in onResume and disposes them in onPause, so it only
 * reacts while it is in the foreground. The log-in handler and the forgot-password button share
 * the flag resendAccountActivationEmail, which makes that button either request a password reset
 * or resend the activation email. A successful log in opens the main screen in a fresh task.
 */
package com.allanix.dexterpay

import android.content.Intent
import android.os.Bundle
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.allanix.dexterpay.Fragments.AccountPage.HelpActivity
import com.allanix.dexterpay.Fragments.AccountPage.TermsOfServiceActivity
import com.allanix.dexterpay.databinding.ActivityLoginBinding
import io.reactivex.rxjava3.disposables.Disposable

class LoginActivity : BaseAppCompatActivity() {

    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLoginBinding

    // Tracks whether a log in was for an account that isn't activated
    private var resendAccountActivationEmail = false

    // Original text color of the labels, restored after validation
    private var defaultColor: Int? = null

    /**
     * These hold the four event subscriptions. Each onResume creates them and onPause disposes
     * them, so listeners never pile up across resumes, which would otherwise show the same dialog
     * several times. They are null until the first onResume, hence the safe calls in onPause.
     */
    private var logInResult: Disposable? = null
    private var tosNotAccepted: Disposable? = null
    private var resendActivationResult: Disposable? = null
    private var sendPasswordResetResult: Disposable? = null

    companion object {
        private const val TAG = "LoginActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up access to views in this Activity
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The built-in toolbar title is hidden above, so the title text is copied into the custom
        // toolbar TextView instead.
        title = getString(R.string.logIn_appBar_title)
        binding.toolbarTitle.text = title
        binding.toolbarTitle.setTextAppearance(R.style.ToolbarTitle)

        // Captured before any validation has recoloured a label, so this is the unmodified colour.
        // Both labels are restored to this one value.
        defaultColor = binding.textViewEmail.currentTextColor

        // Set text for the forgot password button based on whether the account needs to be activated or not
        setTextForForgotPasswordButton()

        // Show an arrow icon at the end of the Create Account button
        binding.buttonCreateAccount.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            VectorDrawableCompat.create(
                resources,
                R.drawable.ic_next_arrow_other,
                null
            ),
            null
        )

        // Set email to cached value
        val userEmail = SharedPrefs.userEmail
        // A null cached email leaves the field empty. A cached email saves the user retyping it
        // after the app restarts.
        if (userEmail != null) {
            binding.editTextEmail.text = userEmail.toEditable()
        }
    }

    private fun setTextForForgotPasswordButton() {
        if (resendAccountActivationEmail) {
            binding.buttonForgotPassword.text = getString(R.string.logIn_button_resendInstructions)
        } else {
            binding.buttonForgotPassword.text = getString(R.string.logIn_button_forgotPassword)
        }
    }

    override fun onResume() {
        super.onResume()

        // Subscribe to log in result response
        logInResult = RxBus.listen(RxEvent.LogInResult::class.java).subscribe {
            // Three outcomes are handled: success, the specific "emailNotConfirmed" error, and any
            // other failure, which gets a generic message.
            if (it.result.success) {
                // This reassigns the Activity's own intent property before starting the main
                // screen. CLEAR_TASK only acts together with NEW_TASK, so Back can't return here.
                intent = Intent(this, BottomNavigationActivity::class.java)
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            } else if (it.result.error == "emailNotConfirmed") {
                // Switch the forgot password button to resending the activation email
                resendAccountActivationEmail = true
                // The button label is refreshed right away, so the next tap on it resends
                // activation instead of requesting a password reset.
                setTextForForgotPasswordButton()

                showAlertDialog {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_emailNotConfirmed))
                    positiveButton {}
                }
            } else {
                showAlertDialog {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_errorInLogIn))
                    positiveButton {}
                }
            }
        }

        // Subscribe to terms of service not accepted event
        tosNotAccepted = RxBus.listen(RxEvent.TosNotAccepted::class.java).subscribe {
            // Only events flagged as raised during login open the terms screen. Any other
            // TosNotAccepted event is ignored here.
            if (it.duringLogin) {
                // Like the other handlers, this also overwrites the Activity's own intent property
                // with the launched one.
                intent = Intent(this, TermsOfServiceActivity::class.java)
                startActivity(intent)
            }
        }

        // Subscribe to resend account activation result response
        resendActivationResult =
            RxBus.listen(RxEvent.ResendActivationResult::class.java).subscribe {
                if (it.result.success) {
                    showAlertDialog {
                        setTitle(getString(R.string.alert_title_success))
                        setMessage(getString(R.string.alert_message_successfulResendActivation))
                        positiveButton {}
                    }
                } else {
                    showAlertDialog {
                        setTitle(getString(R.string.alert_title_error))
                        setMessage(getString(R.string.alert_message_errorInResendActivation))
                        positiveButton {}
                    }
                }
            }

        // Subscribe to send password reset result response
        sendPasswordResetResult =
            RxBus.listen(RxEvent.SendPasswordResetResult::class.java).subscribe {
                if (it.result.success) {
                    showAlertDialog {
                        setTitle(getString(R.string.alert_title_success))
                        setMessage(getString(R.string.alert_message_successfulSendPasswordReset))
                        positiveButton {}
                    }
                } else {
                    showAlertDialog {
                        setTitle(getString(R.string.alert_title_error))
                        setMessage(getString(R.string.alert_message_errorInSendPasswordReset))
                        positiveButton {}
                    }
                }
            }

        //Navigate to Create Account page on click event
        binding.buttonCreateAccount.setOnClickListener {
            val email = binding.editTextEmail.text?.toString()
            val password = binding.editTextPassword.text?.toString()

            // Typed credentials are forwarded so signup can prefill them. Either extra may be null
            // when the field's Editable is null.
            intent = Intent(this, SignupActivity::class.java)
            intent.putExtra("email", email)
            intent.putExtra("password", password)
            startActivity(intent)
        }

        // Log in user with provided credentials
        binding.buttonLogIn.setOnClickListener {
            val email = binding.editTextEmail.text?.toString()
            val password = binding.editTextPassword.text?.toString()

            // Validate inputs
            val passwordWasNotProvided = password.isNullOrEmpty()
            markRedOrDefault(
                passwordWasNotProvided,
                binding.textViewPassword,
                defaultColor,
                binding.editTextPassword
            )

            val emailWasNotProvided = email.isNullOrEmpty()
            markRedOrDefault(
                emailWasNotProvided,
                binding.textViewEmail,
                defaultColor,
                binding.editTextEmail
            )

            if (emailWasNotProvided || passwordWasNotProvided) {
                showAlertDialog {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_missingInfo))
                    positiveButton {}
                }
            } else {
                // The isNullOrEmpty contract lets Kotlin smart-cast email and password to non-null
                // here. The outcome arrives later as a LogInResult event, not as a return value.
                ApiClient.logIn(email, password)
            }
        }

        // help button to ask for help
        binding.buttonHelp.setOnClickListener {
            // Started from baseContext rather than the Activity itself.
            startActivity(Intent(baseContext, HelpActivity::class.java))
        }

        // Helps user to reset their password or resend the activation email
        binding.buttonForgotPassword.setOnClickListener {
            val email = binding.editTextEmail.text?.toString()

            // Validate inputs
            val emailWasNotProvided = email.isNullOrEmpty()
            markRedOrDefault(
                emailWasNotProvided,
                binding.textViewEmail,
                defaultColor,
                binding.editTextEmail
            )
            // The password label is always reset to its default colour, because this action needs
            // only the email. This clears any red left over from an earlier log-in attempt with an
            // empty password.
            markRedOrDefault(false, binding.textViewPassword, defaultColor)

            if (emailWasNotProvided) {
                showAlertDialog {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_missingEmail))
                    positiveButton {}
                }
            } else if (resendAccountActivationEmail) {
                ApiClient.resendActivation(email)
            } else {
                ApiClient.sendPasswordReset(email)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The activation mode does not survive leaving the screen. After returning, the button
        // offers password reset again until another unconfirmed-email reply arrives.
        resendAccountActivationEmail = false
        setTextForForgotPasswordButton()

        // Disposing stops these callbacks, so this screen no longer shows dialogs or navigates in
        // response to the events until onResume subscribes again.
        logInResult?.dispose()
        tosNotAccepted?.dispose()
        resendActivationResult?.dispose()
        sendPasswordResetResult?.dispose()
    }
}
