/*
 * Holds the host strings that makeApiClient chooses between, based on server environment, when it
 * sets the default request URL.
 */
package com.lorrara.checkout.android.api

object BaseUrl {
    const val MOCK_HOST = "mock-server.sandbox.checkout.example/api"
    const val SANDBOX_HOST = "checkout-bff.sandbox.checkout.example/api"
    const val RELEASE_HOST = "checkout-bff.checkout.example/api"
}
