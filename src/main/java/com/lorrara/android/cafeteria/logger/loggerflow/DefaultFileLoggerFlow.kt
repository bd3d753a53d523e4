/*
 * Names each log file from the current date and writes each entry as the priority letter,
 * formatted time, tag and message, separated by spaces, with any throwable's stack trace on the
 * lines that follow.
 */
package com.lorrara.android.cafeteria.logger.loggerflow

import android.content.Context
import com.lorrara.android.cafeteria.logger.common.formatDuration
import com.lorrara.android.cafeteria.logger.common.nowDate
import com.lorrara.android.cafeteria.logger.model.LogData

class DefaultFileLoggerFlow(context: Context, override val flowId: String, private val logDirName: String): FileLoggerFlow(context, logDirName) {

    override fun newLogFileName(): String {
        return "log_${nowDate()}.log"
    }

    override fun formatLogMessage(logData: LogData): String {
        return StringBuilder().apply {
            append(logData.priority.priorityLetter)
            append(" ")
            append(formatDuration(logData.time))
            append(" ")
            append(logData.tag)
            append(" ")
            append(logData.msg)
            // This part is added only when a throwable is attached; the final newline comes from
            // FileLoggerFlow.log.
            logData.throwable?.also {
                append("\n")
                append(it.stackTraceToString())
            }
        }.toString()
    }
}
