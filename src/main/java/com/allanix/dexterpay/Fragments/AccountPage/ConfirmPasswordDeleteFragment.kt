/*
 * Lets the user delete their account after re-entering their password. A button tap checks that a
 * stored email and a typed password are both present and asks for confirmation, then calls
 * ApiClient.confirmPassword. That outcome returns over RxBus as a ConfirmPasswordResult, and only
 * a successful one triggers ApiClient.deleteCustomer, whose DeleteCustomerResult arrives on a
 * second RxBus subscription. Both subscriptions exist only between onResume and onPause, so
 * results posted while the fragment is paused are not handled here. The view binding lives from
 * onCreateView to onDestroyView.
 */
package com.allanix.dexterpay.Fragments.AccountPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.databinding.FragmentConfirmPasswordDeleteBinding
import io.reactivex.rxjava3.disposables.Disposable

class ConfirmPasswordDeleteFragment : BaseFragment() {
    /**
     * Handles for the two RxBus subscriptions, kept so onPause can dispose them; each onResume
     * replaces them with new ones.
     */
    private var confirmPasswordResult: Disposable? = null
    private var deleteCustomerResult: Disposable? = null
    private var defaultColor: Int? = null

    // View Binding
    private var _binding: FragmentConfirmPasswordDeleteBinding? = null

    /**
     * Non-null accessor for _binding; it throws if read before onCreateView or after onDestroyView
     * sets the backing field to null.
     */
    private val binding: FragmentConfirmPasswordDeleteBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentConfirmPasswordDeleteBinding.inflate(inflater, container, false)
        this.setUpActionBar(getString(R.string.delete_account), true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultColor = binding.textViewPassword.currentTextColor
    }

    override fun onResume() {
        super.onResume()

        // RxBus
        confirmPasswordResult = RxBus.listen(RxEvent.ConfirmPasswordResult::class.java).subscribe {
            // A correct password leads straight to the delete request with no further prompt,
            // because the confirmation dialog was already shown before the password check.
            if (it.result.success) {
                ApiClient.deleteCustomer()
            } else {
                this.showAlertDialog({
                    setTitle(getString(R.string.invalid_password))
                    setMessage(getString(R.string.password_incorrect))
                    positiveButton() { _ ->
                    }
                })
            }
        }

        deleteCustomerResult= RxBus.listen(RxEvent.DeleteCustomerResult::class.java).subscribe {
            if (it.result.success) {
                this.showAlertDialog({
                    setTitle(getString(R.string.account_deleted))
                    setMessage(R.string.account_delete_success)
                    // Only a successful delete logs out, and only after the user dismisses this
                    // dialog.
                    positiveButton() { _ ->
                        this@ConfirmPasswordDeleteFragment.logOut()
                    }
                })
            } else {
                // The error is turned into text before matching, so a null error becomes "null",
                // misses this phrase and falls through to the generic failure message.
                if ("${it.result.error}".contains("Transactions to be captured")) {
                    this.showAlertDialog({
                        setTitle(getString(R.string.alert_title_error))
                        setMessage(getString(R.string.account_delete_disabled))
                        // Either failure path returns to accountFragment and keeps that
                        // destination on the stack, since the inclusive flag is false.
                        positiveButton() { _ ->
                            this@ConfirmPasswordDeleteFragment.findNavController()
                                ?.popBackStack(R.id.accountFragment, false)
                        }
                    })
                } else {
                    this.showAlertDialog({
                        setTitle(getString(R.string.alert_title_error))
                        setMessage(getString(R.string.account_delete_fail))
                        positiveButton() { _ ->
                            this@ConfirmPasswordDeleteFragment.findNavController()
                                ?.popBackStack(R.id.accountFragment, false)
                        }
                    })
                }
            }
        }

        // The listener is set again on each resume; setting it replaces the previous one, so a tap
        // is handled only once.
        binding.buttonConfirmPasswordDelete.setOnClickListener {
            val email = SharedPrefs.userEmail
            val password = binding.editTextConfirmPassword.text?.toString()
            // A missing email or an empty password skips the network calls entirely and shows the
            // missing-info alert instead.
            if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
                this.showAlertDialog({
                    setTitle(getString(R.string.delete_account))
                    setMessage(R.string.confirm)
                    positiveButton() { _ ->
                        ApiClient.confirmPassword(email, password)
                    }
                    // Cancelling leaves this screen and returns to accountFragment rather than
                    // only closing the dialog.
                    negativeButton() { _ ->
                        this@ConfirmPasswordDeleteFragment.findNavController()
                            ?.popBackStack(R.id.accountFragment, false)
                    }
                })
            } else {
                this.showAlertDialog({
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_missingInfo))
                    positiveButton() { _ ->
                    }
                })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposing stops both listeners while the fragment is paused; onResume creates fresh
        // ones.
        confirmPasswordResult?.dispose()
        deleteCustomerResult?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view; any later read
        // of binding throws.
        _binding = null
    }
}
