/*
 * Mutable logger settings that hold an optional list of LoggerFlow steps, null until assigned, and
 * a debug flag that starts false.
 */
package com.lorrara.android.cafeteria.logger

import com.lorrara.android.cafeteria.logger.loggerflow.LoggerFlow

class MCLoggerConfigBuilder {
    /**
     * 日志输出的流程。
     */
    var loggerFlows: List<LoggerFlow>? = null

    var isDebug = false
}
