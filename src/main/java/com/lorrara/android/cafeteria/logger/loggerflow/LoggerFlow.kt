package com.lorrara.android.cafeteria.logger.loggerflow

import com.lorrara.android.cafeteria.logger.model.LogData

/**
 * Each implementation takes entries through log; flush is requested on its own.
 */
interface LoggerFlow {
    val flowId: String

    fun log(logData: LogData)

    fun flush()
}
