/*
 * Builds the OkHttp-backed Ktor client used for SDK API calls, with behaviour that depends on the
 * chosen server environment. The environment selects the default HTTPS host, the request timeout,
 * whether network errors are uploaded, and how much is logged. Default headers identify the device
 * category, platform, SDK version and client credentials, reading them from CheckoutWrapper and
 * DeviceUtil. Per-request auth headers are added separately by BaseApi.appendHeaders.
 */
package com.lorrara.checkout.android.api

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.DeviceUtil
import com.lorrara.checkout.android.api.statistics.UploadNetworkErrorInterceptor
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.ServerEnvironment
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import okhttp3.OkHttpClient

internal fun makeApiClient(
    environment: ServerEnvironment,
    okHttpClientBlock: (OkHttpClient.Builder.() -> Unit)? = null
): HttpClient {
    return HttpClient(OkHttp) {
        engine {
            config {
                followRedirects(true)
                if (environment != ServerEnvironment.MOCK) {
                    // Report network errors for real server environments
                    addInterceptor(UploadNetworkErrorInterceptor())
                }
                // The caller's block runs after redirects and the error interceptor are set, so it
                // can add more interceptors or override these settings on the same builder.
                okHttpClientBlock?.invoke(this)
            }
        }

        install(DefaultRequest) {
            url {
                protocol = URLProtocol.HTTPS
                // SANDBOX maps to SANDBOX_HOST, and RELEASE or any other unmatched environment
                // falls through to RELEASE_HOST.
                host = when (environment) {
                    ServerEnvironment.MOCK -> BaseUrl.MOCK_HOST
                    ServerEnvironment.SANDBOX -> BaseUrl.SANDBOX_HOST
                    else -> BaseUrl.RELEASE_HOST
                }
            }
            contentType(ContentType.Application.Json)
            // For example, VENDOR_MACHINE sends "merchantSingleScreen", SMART_TABLE sends
            // "merchantDoubleScreen", and any device not listed here sends "user".
            val endpointType = when (CheckoutWrapper.deviceInfo.deviceName) {
                DeviceName.SMART_TABLE, DeviceName.SUNMI_NOT_WEIGHT, DeviceName.SUNMI_WEIGHT -> "merchantDoubleScreen"
                DeviceName.SUNMI_NO_VICE_SCREEN, DeviceName.VENDOR_MACHINE -> "merchantSingleScreen"
                else -> "user"
            }
            header("x-mcco-endpoint-type", endpointType)
            header("x-mcco-platform", "android")
            header("x-mcco-sdk-version", DeviceUtil.getSdkVersion())
            // Each value comes from DeviceUtil.getVersion1UUID, converted to its string form.
            header("x-mcco-request-uuid", DeviceUtil.getVersion1UUID().toString())
            header("x-mcco-client-id", CheckoutWrapper.configAuthentication.clientId)
            header("x-mcco-client-secret", CheckoutWrapper.configAuthentication.clientSecret)
            header("x-mcco-sso-user-type", CheckoutWrapper.configAuthentication.userType.type)

        }

        // MOCK gets a 10 s cap on the whole request. Connecting may take up to 60 s and a socket
        // may stay idle up to 120 s in every environment.
        install(HttpTimeout) {
            requestTimeoutMillis =
                if (environment == ServerEnvironment.MOCK) 10000L else 60000L // 60 seconds
            connectTimeoutMillis = 1000L * 60
            socketTimeoutMillis = 1000L * 120
        }

        install(ContentNegotiation) {
            json(jsonSerializer)
        }

        install(Logging) {
            logger = object : io.ktor.client.plugins.logging.Logger {
                override fun log(message: String) {
                    SdkLog.v(msg = message)
                }
            }
            // RELEASE logs only request and response headers, while the other environments also
            // log bodies. The secret header and the SSO token that BaseApi adds are masked at both
            // levels.
            level = if (environment == ServerEnvironment.RELEASE) LogLevel.HEADERS else LogLevel.ALL
            // Keep credentials out of the logs
            sanitizeHeader { header ->
                header.equals("x-mcco-client-secret", ignoreCase = true) ||
                    header.equals("x-mcco-sso-token", ignoreCase = true)
            }
        }
    }
}
