package com.lorrara.android.cafeteria.logger.uploadable

import com.lorrara.android.cafeteria.logger.loggerflow.LoggerFlow
import com.lorrara.android.cafeteria.logger.model.LogData

/**
 * 日志域支持加载待上报日志
 */
interface LoggerFlowReportable : LoggerFlow {

    /**
     * 待上报日志信息, 返回true表示上传成功，否则上传失败
     */
    suspend fun report(logData: LogData): Boolean

    /**
     * 上报所有待上报日志
     */
    suspend fun reportAll()
}
