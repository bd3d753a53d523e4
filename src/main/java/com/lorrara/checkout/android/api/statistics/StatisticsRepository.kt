/*
 * Each public upload function turns one error into a tag string and a small payload. upload wraps
 * them in a StatisticsRequest with the product name, SDK version, platform ordinal, token and
 * current time. The host follows CheckoutWrapper.environment. The call is enqueued, so callers
 * return before any network work happens.
 */
package com.lorrara.checkout.android.api.statistics

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.DeviceUtil
import com.lorrara.checkout.android.api.BaseUrl
import com.lorrara.checkout.android.api.jsonSerializer
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.sdk.Platform
import com.lorrara.checkout.sdk.ServerEnvironment
import kotlinx.serialization.encodeToString
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Reports the SDK's errors to the checkout backend: one StatisticsRequest per error, posted in the
 * background to ERROR_PATH on the environment's host. Its own client has no
 * UploadNetworkErrorInterceptor, so a failed upload is only logged and never reported again.
 */
internal object StatisticsRepository {
    const val ERROR_PATH = "/v1/statistics/error"
    private const val PRODUCT_NAME = "checkout-sdk-android"

    /**
     * Built on the first upload and reused for every later one, so all uploads share one
     * connection pool and dispatcher.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * The tag joins a kind with the code, so code 1001 gives "pay 1001". The slip id and the
     * message text go into the payload.
     */
    fun uploadError(ssoToken: String, slipId: String, code: Int, msg: String) =
        upload(ssoToken, "pay $code", ErrorStatisticsRequest(slipId, msg))

    fun uploadMerchantError(ssoToken: String, paymentSlipId: String, errorCode: Int, errorMsg: String) =
        upload(ssoToken, "merchant pay $errorCode", ErrorStatisticsRequest(paymentSlipId, errorMsg))

    fun uploadRechargeError(ssoToken: String, accountId: String, code: Int, msg: String) =
        upload(ssoToken, "recharge $code", ErrorStatisticsAccountRequest(accountId, msg))

    fun uploadRefundError(ssoToken: String, accountId: String, code: Int, msg: String) =
        upload(ssoToken, "refund $code", ErrorStatisticsAccountRequest(accountId, msg))

    /**
     * refreshIdentity marks a failed fetch of the identity list from the backend (isBff).
     */
    fun uploadIdentityError(
        ssoToken: String,
        merchantId: String,
        errorCode: Int,
        errorMsg: String,
        refreshIdentity: Boolean = false
    ) = upload(ssoToken, "identity $errorCode", ErrorStatisticsIdentityRequest(merchantId, errorMsg, refreshIdentity))

    /**
     * A leading "bearer " is stripped so that upload's header does not become "bearer bearer …".
     * The match is case-sensitive, and a token without that prefix is passed unchanged.
     */
    fun uploadNetworkError(token: String, url: String, e: Exception) =
        upload(token.removePrefix("bearer "), "network", ErrorStatisticsNetwork(url, e.toString()))

    /**
     * reified keeps T's type at each call site, which lets encodeToString serialize
     * StatisticsRequest with that payload type.
     */
    private inline fun <reified T> upload(ssoToken: String, msg: String, payload: T) {
        val body = StatisticsRequest(
            pn = PRODUCT_NAME,
            ver = DeviceUtil.getSdkVersion(),
            pt = Platform.Android.ordinal,
            user = ssoToken,
            msg = msg,
            time = System.currentTimeMillis(),
            payload = payload
        )
        // Every environment other than MOCK and SANDBOX posts to RELEASE_HOST.
        val host = when (CheckoutWrapper.environment) {
            ServerEnvironment.MOCK -> BaseUrl.MOCK_HOST
            ServerEnvironment.SANDBOX -> BaseUrl.SANDBOX_HOST
            else -> BaseUrl.RELEASE_HOST
        }
        val request = Request.Builder()
            .url("https://$host$ERROR_PATH")
            .header("x-mcco-sso-token", "bearer $ssoToken")
            .post(jsonSerializer.encodeToString(body).toRequestBody("application/json".toMediaType()))
            .build()
        // enqueue returns at once. Only a transport failure reaches onFailure; an error status
        // still arrives in onResponse and is not logged.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                SdkLog.e(msg = "统计上报失败 $msg", t = e)
            }

            override fun onResponse(call: Call, response: Response) {
                // The response is closed without reading it, which releases the connection for
                // reuse.
                response.close()
            }
        })
    }
}
