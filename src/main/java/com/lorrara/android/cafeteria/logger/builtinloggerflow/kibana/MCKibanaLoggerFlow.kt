/*
 * Writes log records as JSON text into report files through FileLoggerFlow and uploads them with
 * MCKibanaLoggerReporter. log first requires a product name and version, then applies the
 * configured predicate before passing the record to the parent. formatLogMessage is overridden so
 * that each record becomes a JSON object with product fields, user data and a merged payload. A
 * file rotation starts a background upload of the whole log folder. report sends a single record
 * directly.
 */
package com.lorrara.android.cafeteria.logger.builtinloggerflow.kibana

import android.content.Context
import android.os.Build
import android.util.Log
import com.lorrara.android.cafeteria.logger.MCKibanaConfigBuilder
import com.lorrara.android.cafeteria.logger.builtinloggerflow.kibana.upload.MCKibanaLoggerReporter
import com.lorrara.android.cafeteria.logger.common.nowDate
import com.lorrara.android.cafeteria.logger.loggerflow.FileLoggerFlow
import com.lorrara.android.cafeteria.logger.model.LogData
import com.lorrara.android.cafeteria.logger.uploadable.LoggerFlowReportable
import java.io.File
import kotlin.sequences.sequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class MCKibanaLoggerFlow(
    context: Context,
    kibanaConfigBuilder: MCKibanaConfigBuilder,
    isDebug: Boolean
) : FileLoggerFlow(context, "report"), LoggerFlowReportable {

    companion object {
        private const val AndroidProductType = 2 // android
        private const val MCLoggerFlowId = "MCLoggerFlow"
    }

    override val flowId: String = MCLoggerFlowId

    private val ioCoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val kibanaReporter = MCKibanaLoggerReporter(isDebug = isDebug)
    /**
     * Replaced in init with the builder's function, which is then called for every record, so its
     * values can differ from one record to the next.
     */
    private var userConfigPayloads: () -> Map<String, String> = { emptyMap() }

    /**
     * Device fields are read once at construction and merged first, so later payloads with the
     * same key replace them.
     */
    private val mcAndroidKibanaDefaultPayload = mapOf(
        "systemVersionName" to Build.VERSION.RELEASE,
        "systemVersionInt" to Build.VERSION.SDK_INT.toString(),
        "model" to Build.MODEL,
        "snCode" to Build.SERIAL,
    )

    /**
     * Sends one record as JSON and returns the reporter's result. Nothing is written to a file.
     */
    override suspend fun report(logData: LogData): Boolean {
        return kibanaReporter.report(
            message = formatLogMessage(logData)
        )
    }

    override suspend fun reportAll() {
        // Uploads from the whole log folder, not only the rotated file.
        kibanaReporter.reportAll(logDir)
    }

    override fun newLogFileName() = "${nowDate()}.txt"

    override fun formatLogMessage(logData: LogData) = toLogMessage(logData)

    override fun onLogFileRotated(oldFile: File, newFile: File) {
        Log.d("MCKibanaLoggerFlow", "log file rotated: $oldFile -> $newFile")
        // The upload runs on ioCoroutineScope, so rotation does not wait for it. The SupervisorJob
        // keeps one failed upload from cancelling later uploads.
        launchReport()
    }

    override fun log(logData: LogData) {
        // This check runs before filtering, so an empty product name or version throws
        // IllegalArgumentException even for records the predicate would drop.
        checkRequired()

        if (isLoggable(logData))
            super.log(logData)
    }

    /**
     * These values are copied once from the builder. userBlock and payloads are stored as
     * functions and called for each record.
     */
    private val productName = kibanaConfigBuilder.productName
    private val productVersion = kibanaConfigBuilder.productVersion
    private val isLoggable: (LogData) -> Boolean = kibanaConfigBuilder.isLoggable
    private val userBlock = kibanaConfigBuilder.userBlock

    init {
        userConfigPayloads = kibanaConfigBuilder.payloads
    }

    private fun launchReport() {
        ioCoroutineScope.launch {
            reportAll()
        }
    }

    private fun checkRequired() {
        require(productName.isNotEmpty()) { "productName is empty, please call init() first" }
        require(productVersion.isNotEmpty()) { "productVersion is empty, please call init() first" }
    }

    private fun toLogMessage(logData: LogData): String {
        val json = JSONObject()
        json.put("pn", productName)
        json.put("ver", productVersion)
        json.put("pt", AndroidProductType)

        val user = userBlock()
        // The user key is left out when the user block returns an empty value.
        if (user.isNotEmpty()) json.put("user", user)

        json.put("t", logData.type.value)
        // The time is stored in whole seconds, so any fraction of a second is dropped.
        json.put("time", logData.time.inWholeSeconds)

        json.put("msg", logData.msg)
        json.put("payload", obtainPayload(logData))

        return json.toString()
    }

    private fun obtainPayload(logData: LogData): JSONObject {
        val json = JSONObject()
        json.put("logPriority", logData.priority.priorityLetter)
        json.put("logTag", logData.tag)
        logData.throwable?.let { json.put("stacktrace", it.stackTraceToString()) }

        // JSONObject.put replaces existing keys, so later sources win: record payload beats config
        // payloads, which beat device defaults. For example, a record payload with the key model
        // replaces Build.MODEL. Any of them can also replace logPriority, logTag or stacktrace.
        sequence {
            yieldAll(mcAndroidKibanaDefaultPayload.entries)
            yieldAll(userConfigPayloads().entries)
            yieldAll(logData.payload.entries)
        }.forEach { (key, value) -> json.put(key, value) }

        return json
    }

}
