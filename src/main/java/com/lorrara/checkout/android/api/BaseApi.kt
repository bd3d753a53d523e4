/*
 * Keeps one authentication object and one language per instance and writes them onto outgoing
 * requests as headers. Subclasses call configHeaders first, then appendHeaders inside a request
 * builder. Until configHeaders is called, the language is empty and every auth-derived header is
 * an empty string.
 */
package com.lorrara.checkout.android.api

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

internal open class BaseApi {
    private var auth: RequestAuthentication? = null
    private var language: String = ""

    fun configHeaders(auth: RequestAuthentication, language: String) {
        this.auth = auth
        this.language = language
    }

    /**
     * Every request gets Accept-Language and the SSO token. Only PAY requests, which is the
     * default type, also get merchant, nonce, timestamp, signature, slip-token and caller-type
     * headers. When auth is null, the token header reads just "bearer ".
     */
    internal fun HttpRequestBuilder.appendHeaders(type: RequestType = RequestType.PAY): HeadersBuilder {
        return headers {
            append(
                HttpHeaders.AcceptLanguage, language
            )
            append(
                "x-mcco-sso-token", "bearer " + (auth?.ssoToken ?: "")
            )
            if (type == RequestType.PAY) {
                append(
                    "x-mcco-merchant-id", auth?.merchantId ?: ""
                )
                append(
                    "x-mcco-nonce-str", auth?.nonceStr ?: ""
                )
                append(
                    "x-mcco-timestamp", auth?.timestamp ?: ""
                )
                append(
                    "x-mcco-signature", auth?.signature ?: ""
                )
                append(
                    "x-mcco-slip-token", auth?.paymentSlipToken ?: ""
                )
                append(
                    "x-mcco-caller-type", CheckoutWrapper.configAuthentication.callerType.type
                )
            }
        }
    }
}
