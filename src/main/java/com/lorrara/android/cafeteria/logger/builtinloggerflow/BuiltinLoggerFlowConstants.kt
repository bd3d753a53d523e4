/*
 * Identifier and folder name for the local log file logger flow.
 */
package com.lorrara.android.cafeteria.logger.builtinloggerflow

const val LocalLogFileLoggerFlowId = "LocalLogFileLoggerFlow"
const val LocalLogFileLoggerFlowDirName = "local_log"
