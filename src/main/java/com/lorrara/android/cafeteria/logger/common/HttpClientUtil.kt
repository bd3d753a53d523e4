/*
 * A shared OkHttp interceptor that logs full bodies through the platform logger after passing each
 * message through the minifier.
 */
package com.lorrara.android.cafeteria.logger.common

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

private val httpLoggingMinifier = HttpLoggingMinifier()

internal val loggingInterceptor = HttpLoggingInterceptor{
    Platform.get().log(httpLoggingMinifier.minify(it))
}.apply {
    level = HttpLoggingInterceptor.Level.BODY
}
