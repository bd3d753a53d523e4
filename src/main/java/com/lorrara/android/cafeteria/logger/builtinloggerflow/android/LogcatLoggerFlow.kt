/*
 * Forwards each LogData record to Android logcat. The record's priority is mapped to an Android
 * priority, and the tag is shortened to fit logcat's tag length limit. log builds the tag once and
 * joins the message, payload and stack trace into one string. It then splits that string into
 * 4000-character pieces and prints them in order under the same tag and priority. flush has no
 * work because nothing is buffered.
 */
package com.lorrara.android.cafeteria.logger.builtinloggerflow.android

import android.util.Log
import com.lorrara.android.cafeteria.logger.constant.LogType
import com.lorrara.android.cafeteria.logger.loggerflow.LoggerFlow
import com.lorrara.android.cafeteria.logger.model.LogData
import com.lorrara.android.cafeteria.logger.model.toAndroidLogPriority

object LogcatLoggerFlow : LoggerFlow {

    private const val FlowId = "AndroidLoggerFlow"

    /**
     * Max length of android tag
     * @see Log.isLoggable
     */
    private const val MaxTagLength = 23

    /**
     * Max length of single android log message
     * @see Log.println_native
     */
    private const val MaxMessageLength = 4000

    override val flowId: String = FlowId

    override fun log(logData: LogData) {
        val priority = logData.priority.toAndroidLogPriority()
        val tag = androidTag(logData)
        androidLogMessages(logData).forEach { msg ->
            Log.println(priority, tag, msg)
        }
    }

    override fun flush() {}

    private fun androidTag(logData: LogData): String {
        // With MaxTagLength 23 and a 5-character type value, the tag keeps at most 17 characters,
        // which leaves room for the dot and the type.
        var tag = logData.tag.take(obtainAllowedTagLength(logData))
        // Only records that are not local get the type suffix.
        if (logData.type != LogType.LogTypeLocal) tag += ".${logData.type}"

        return tag
    }

    private fun obtainAllowedTagLength(logData: LogData): Int {
        // '.'
        return MaxTagLength - logData.type.value.length - 1
    }

    private fun chunkedIntoMaxMessageLength(msg: String) = msg.chunked(MaxMessageLength)

    private fun androidLogMessages(logData: LogData): List<String> {
        val msg = buildString {
            append(logData.msg)
            // The payload goes on its own line, and only when it is not empty.
            if (logData.payload.isNotEmpty()) {
                append("\n")
                append(logData.payload)
            }
            logData.throwable?.let {
                append("\n")
                append(it.stackTraceToString())
            }
        }

        // For example, a 9000-character text becomes three logcat lines of 4000, 4000 and 1000
        // characters.
        return chunkedIntoMaxMessageLength(msg)
    }
}
