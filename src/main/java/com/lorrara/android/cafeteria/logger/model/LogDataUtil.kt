package com.lorrara.android.cafeteria.logger.model

import android.os.Build
import com.lorrara.android.cafeteria.logger.builtinloggerflow.kibana.MCKibanaLoggerFlow
import com.lorrara.android.cafeteria.logger.common.now
import com.lorrara.android.cafeteria.logger.constant.LogType
import java.util.regex.Pattern
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object LogDataUtil {
    /**
     * Maximum logcat tag length before API 26.
     */
    private const val MAX_TAG_LENGTH = 23

    /**
     * Matches anonymous class suffixes such as `$1` at the end of a class name.
     */
    private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")

    /**
     * A list of FQDN classes to ignore when auto-tagging log messages.
     */
    private val fqcnIgnore: List<String> = listOf(
        "com.lorrara.android.cafeteria.logger.MCLogger",
        "com.lorrara.android.cafeteria.logger.builtinloggerflow.kibana.upload.MCKibanaLoggerReporter",
        MCKibanaLoggerFlow::class.java.name,
        "com.lorrara.android.cafeteria.logger.model.LogData",
        "com.lorrara.android.cafeteria.logger.model.LogDataUtil"
    )


    fun logDataOf(
        priority: LogPriority,
        tag: String? = null,
        msg: String = "",
        throwable: Throwable? = null,
        type: LogType = LogType.LogTypeLocal,
        payload: Map<String, String> = emptyMap(),
    ): LogData {
        val time = now().toDuration(DurationUnit.MILLISECONDS)

        // The stack is walked only when no tag is passed. An empty tag is kept as given.
        val finalTag = tag ?: findLogTagFromStackTrace()

        return LogData(
            priority = priority,
            tag = finalTag,
            msg = msg,
            throwable = throwable,
            time = time,
            type = type,
            payload = payload
        )
    }

    /**
     * Queries current stack trace to automatically locate log TAG
     */
    private fun findLogTagFromStackTrace(): String {
        // A fresh Throwable captures the call stack, and its first frame outside fqcnIgnore is
        // taken as the caller. If every frame is ignored, first throws NoSuchElementException.
        return Throwable()
            .stackTrace
            .first { it.className !in fqcnIgnore }
            .let(::createStackElementTag)
    }

    /**
     * Extract the tag which should be used for the message from the `element`. By default
     * this will use the class name without any anonymous class suffixes (e.g., `Foo$1`
     * becomes `Foo`).
     *
     * Note: This will not be called if a tag was specified.
     */
    private fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className.substringAfterLast('.')
        val m = ANONYMOUS_CLASS.matcher(tag)
        // Repeated suffixes are all stripped, so "Foo$1$2" becomes "Foo".
        if (m.find()) {
            tag = m.replaceAll("")
        }
        // Tags are truncated below API 26.
        if (tag.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A 30-character class name keeps only its first 23 characters here. API 26 and later
            // keep the full name.
            return tag.substring(0, MAX_TAG_LENGTH)
        }
        return tag
    }

}
