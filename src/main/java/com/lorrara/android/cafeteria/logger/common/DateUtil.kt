/*
 * Supplies the current time as epoch milliseconds and as underscore-separated timestamp strings,
 * using one shared formatter.
 */
package com.lorrara.android.cafeteria.logger.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration

private val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.ENGLISH)

fun now(): Long {
    return System.currentTimeMillis()
}

fun nowDate(): String {
    // SimpleDateFormat is not thread-safe, so every format call locks on the shared instance.
    return synchronized(dateFormat) { dateFormat.format(Date()) }
}

fun formatDuration(duration: Duration): String {
    return synchronized(dateFormat) { dateFormat.format(Date(duration.inWholeMilliseconds)) }
}
