/*
 * Builds the OkHttp-backed Ktor client for checkout API calls, configured per server environment.
 * Default request settings choose the HTTPS host from the environment and attach a JSON content
 * type and identification headers, which are read from CheckoutWrapper's device info and
 * authentication config. Timeouts, Gson JSON handling and logging through SdkLog are installed
 * after that. CheckoutWrapper must be populated before any request is sent, because the headers
 * are read from it.
 */
package com.lorrara.checkout.android

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.ServerEnvironment
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.DefaultRequest
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType

fun makeApiClient(environment: ServerEnvironment): HttpClient = HttpClient(OkHttp) {
    engine {
        config {
            followRedirects(true)
        }
    }
    install(DefaultRequest) {
        url {
            protocol = URLProtocol.HTTPS
            // MOCK and SANDBOX each get their own host; every other environment, RELEASE included,
            // falls through to the production host.
            host =
                when (environment) {
                    ServerEnvironment.MOCK ->
                        "mock-server.sandbox.example/api"
                    ServerEnvironment.SANDBOX ->
                        "checkout-api.sandbox.example/api"
                    else ->
                        "checkout-api.example/api"
                }
        }
        contentType(ContentType.Application.Json)
        // The screen layout decides the endpoint type. Three device names map to the double-screen
        // merchant value and two map to single-screen. Any other device name is sent as a user
        // endpoint.
        val endpointType = when(CheckoutWrapper.deviceInfo.deviceName) {
            DeviceName.SMART_TABLE,
            DeviceName.SUNMI_WEIGHT,
            DeviceName.SUNMI_NOT_WEIGHT -> {
                "merchantDoubleScreen"
            }

            DeviceName.VENDOR_MACHINE,
            DeviceName.SUNMI_NO_VICE_SCREEN -> {
                "merchantSingleScreen"
            }

            else -> {
                "user"
            }
        }
        header("x-mcco-endpoint-type", endpointType)
        header("x-mcco-platform", "android")
        header("x-mcco-sdk-version", DeviceUtil.getSdkVersion())
        // The default-request block runs for each request, so every call gets a fresh time-based
        // UUID here.
        header("x-mcco-request-uuid", DeviceUtil.getVersion1UUID().toString())
        header("x-mcco-client-id", CheckoutWrapper.configAuthentication.clientId)
        header("x-mcco-client-secret", CheckoutWrapper.configAuthentication.clientSecret)
        header("x-mcco-sso-user-type", CheckoutWrapper.configAuthentication.userType.type)
    }

    install(HttpTimeout) {
        // For example, against MOCK a whole request fails after 10,000 ms, while elsewhere it may
        // take 60,000 ms. The connect limit (60 s) and the socket limit (120 s) are the same for
        // all environments.
        requestTimeoutMillis =
            if (environment == ServerEnvironment.MOCK) {
                10 * 1000
            } else {
                60 * 1000
            }
        connectTimeoutMillis = 60 * 1000
        socketTimeoutMillis = 120 * 1000
    }


    install(JsonFeature) {
        serializer =
            GsonSerializer {
                setPrettyPrinting()
            }
    }

    install(Logging) {
        logger =
            object : Logger {
                override fun log(message: String) {
                    SdkLog.v(msg = message)
                }
            }
        // RELEASE logs request lines only; other environments also log headers and bodies.
        level =
            when (environment) {
                ServerEnvironment.RELEASE -> {
                    LogLevel.INFO
                }
                else -> {
                    LogLevel.ALL
                }
            }
    }
}
