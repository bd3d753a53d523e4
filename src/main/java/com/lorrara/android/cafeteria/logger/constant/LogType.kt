/*
 * Lists the log categories, each paired with a short lowercase string value.
 */
package com.lorrara.android.cafeteria.logger.constant

enum class LogType(val value: String) {
    LogTypeError("error"),
    LogTypePref("pref"),
    LogTypeApi("api"),
    LogTypePv("pv"),
    LogTypeSpeed("speed"),
    LogTypeStatistics("statistics"),
    LogTypeLocal("local")
}
