package com.allanix.dexterpay

import com.stripe.android.core.networking.ConnectionFactory
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.Certificate
import javax.net.ssl.HttpsURLConnection

/**
 * The host's part for Stripe: Stripe's servers can't be had here, so the Stripe SDK's requests
 * (through its public ConnectionFactory.Default.connectionOpener) go to the Stripe stand-in in
 * stubs/backend, on the backend the app is pointed at (DexterPay.baseURL), as
 * <base>/<Stripe host><path>. No app code changes, and other https still goes nowhere.
 */
object StripeRelay {
    fun install() {
        ConnectionFactory.Default.connectionOpener = ConnectionFactory.ConnectionOpener { request, callback ->
            val stripe = URL(request.url)
            val local = URL(DexterPay.baseURL.trimEnd('/') + "/" + stripe.host + stripe.file)
            Relayed(stripe, local.openConnection() as HttpURLConnection).also { callback(it, request) }
        }
    }

    /** The SDK's https connection, carried over plain http on this machine. */
    private class Relayed(url: URL, private val http: HttpURLConnection) : HttpsURLConnection(url) {
        override fun connect() = http.connect()
        override fun disconnect() = http.disconnect()
        override fun usingProxy() = false
        override fun getCipherSuite() = "TLS_AES_128_GCM_SHA256"
        override fun getLocalCertificates(): Array<Certificate>? = null
        override fun getServerCertificates(): Array<Certificate> = emptyArray()
        override fun setRequestMethod(method: String) { http.requestMethod = method }
        override fun setRequestProperty(key: String, value: String?) = http.setRequestProperty(key, value)
        override fun setDoOutput(doOutput: Boolean) { http.doOutput = doOutput }
        override fun setConnectTimeout(timeout: Int) { http.connectTimeout = timeout }
        override fun setReadTimeout(timeout: Int) { http.readTimeout = timeout }
        override fun setUseCaches(useCaches: Boolean) { http.useCaches = useCaches }
        override fun getOutputStream(): OutputStream = http.outputStream
        override fun getResponseCode() = http.responseCode
        override fun getInputStream(): InputStream = http.inputStream
        override fun getErrorStream(): InputStream? = http.errorStream
        override fun getHeaderFields(): Map<String?, List<String>> = http.headerFields
    }
}
