package com.lorrara.android.cafeteria.logger.model

import com.lorrara.android.cafeteria.logger.constant.LogType
import kotlin.time.Duration

/**
 * @Description : 一个完整的日志包含以下数据
 *
 * 1. [priority]
 *
 * 2. [tag]
 *
 * 3. [msg]
 *
 * 4. [throwable]
 *
 * 5. [time]
 *
 * 6. [type]
 *
 * 7. [payload]
 */
data class LogData(
    val priority: LogPriority,
    val tag: String,
    val msg: String,
    val throwable: Throwable?,
    val time: Duration,
    val type: LogType,
    val payload: Map<String, String>
)
