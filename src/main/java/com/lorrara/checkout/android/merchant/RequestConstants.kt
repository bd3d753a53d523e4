/*
 * Holds the payment flow's log tag and its display, polling and auto-close durations.
 */
package com.lorrara.checkout.android.merchant

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

internal object RequestConstants {

    const val LOG_TAG = "RequestPayment"

    val QUERY_OR_LOADING_MIN_DISPLAY_DURATION = 500.milliseconds

    val QUERY_INTERVAL_DURATION = 1.seconds

    val AUTO_CLOSE_DURATION = 2.seconds

}
