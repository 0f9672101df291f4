package com.allanix.dexterpay.auth

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.TestSupport.awaitEvent

/**
 * Signs a user up through ApiClient; with activate the account is confirmed (the stand-in confirms
 * on resend-activation), with logIn the app logs in (the terms stay unaccepted).
 */
internal fun signUpUser(email: String, password: String = "Passw0rd", activate: Boolean = true, logIn: Boolean = false) {
    check(awaitEvent(RxEvent.SignUpResult::class.java) { ApiClient.signUp(email, password, "Ann") }.result.success)
    if (activate) awaitEvent(RxEvent.ResendActivationResult::class.java) { ApiClient.resendActivation(email) }
    if (logIn) awaitEvent(RxEvent.TosNotAccepted::class.java) { ApiClient.logIn(email, password) }
}
