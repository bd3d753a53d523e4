package com.lorrara.checkout.android.api

import kotlinx.serialization.json.Json

/**
 * The JSON form of every request and response body (ApiClient's content negotiation). Keys the
 * models don't name are skipped; defaults are sent, nulls are left out.
 */
val jsonSerializer = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    explicitNulls = false
}
