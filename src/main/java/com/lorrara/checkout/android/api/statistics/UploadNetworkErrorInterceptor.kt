package com.lorrara.checkout.android.api.statistics

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Only exceptions thrown by proceed are reported; responses with HTTP error statuses return
 * normally and go unreported.
 */
class UploadNetworkErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: Exception) {
            // Report the failed request, then let the caller see the original error
            val token = request.header("x-mcco-sso-token").orEmpty()
            val url = request.url.toString()
            StatisticsRepository.uploadNetworkError(token, url, e)
            throw e
        }
    }
}
