/*
 * Routes each log call through an ordered set of LoggerFlow handlers: custom flows added at
 * runtime, then function flows (taken from config, or else a Kibana flow plus a local file flow),
 * then flows that run only in debug builds. The chained setters (tag, type, payload, extra flows,
 * report-now) store per-call options in ThreadLocals, and the next log call on the same thread
 * reads and clears them. Each v/d/i/w/e/wtf call formats its message and builds a LogData. That
 * LogData then goes to every flow's log, or with reportNow to an immediate asynchronous report.
 * Reporting flushes the chosen flows, waits briefly, then runs reportAll on every reportable flow
 * in parallel on an IO scope.
 */
package com.lorrara.android.cafeteria.logger

import android.content.Context
import com.lorrara.android.cafeteria.logger.builtinloggerflow.android.LogcatLoggerFlow
import com.lorrara.android.cafeteria.logger.builtinloggerflow.kibana.MCKibanaLoggerFlow
import com.lorrara.android.cafeteria.logger.constant.LogType
import com.lorrara.android.cafeteria.logger.loggerflow.DefaultFileLoggerFlow
import com.lorrara.android.cafeteria.logger.loggerflow.LoggerFlow
import com.lorrara.android.cafeteria.logger.model.LogData
import com.lorrara.android.cafeteria.logger.model.LogDataUtil
import com.lorrara.android.cafeteria.logger.model.LogPriority
import com.lorrara.android.cafeteria.logger.uploadable.LoggerFlowReportable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Property initializers and the init block run in the order they are written, so isDebug is
 * already set when init builds the flows.
 */
class MCLogger internal constructor(
    context: Context,
    mcLoggerConfigBuilder: MCLoggerConfigBuilder,
    mcKibanaConfigBuilder: MCKibanaConfigBuilder,
) {

    /**
     * SupervisorJob keeps a failing upload or report child from cancelling the others launched
     * here.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * 需要做上报的处理结点
     */
    private val defaultFunctionLoggerFlows: MutableList<LoggerFlow> = mutableListOf()

    /**
     * 不需要做上报的处理结点
     */
    private val defaultLoggerFlows: MutableList<LoggerFlow> = mutableListOf()

    /**
     * Flows added through addLoggerFlow are placed ahead of both default groups when the full set
     * is built.
     */
    private val customLoggerFlows: MutableList<LoggerFlow> = mutableListOf()

    /**
     * 是否是 debug 版本
     */
    private var isDebug = mcLoggerConfigBuilder.isDebug

    /**
     * Each call builds a new combined list, so adding or removing custom flows does not disturb a
     * list already being iterated.
     */
    private fun obtainAllLoggerFlows(): List<LoggerFlow> {
        // 额外的 log 流程需要插入到head
        return customLoggerFlows + defaultFunctionLoggerFlows + defaultLoggerFlows
    }

    fun addLoggerFlow(loggerFlow: LoggerFlow): MCLogger {
        customLoggerFlows.add(loggerFlow)
        return this
    }

    fun removeLoggerFlow(loggerFlow: LoggerFlow): MCLogger {
        customLoggerFlows.remove(loggerFlow)
        return this
    }

    fun clearLoggerFlow(): MCLogger {
        customLoggerFlows.clear()
        return this
    }

    /**
     * Runs before the ThreadLocal properties declared further down are initialized, which is fine
     * because init does not touch them.
     */
    init {
        // 创建 Kibana 的 LoggerFlow
        val mcKibanaLoggerFlow = MCKibanaLoggerFlow(context, mcKibanaConfigBuilder, isDebug)
        // 实际做初始化
        doInit(
            context = context,
            mcLoggerConfigBuilder = mcLoggerConfigBuilder,
            mcKibanaLoggerFlow = mcKibanaLoggerFlow,
        )
    }

    private fun doInit(
        context: Context,
        mcLoggerConfigBuilder: MCLoggerConfigBuilder,
        mcKibanaLoggerFlow: MCKibanaLoggerFlow,
    ) {
        // initDefaultFunctionLoggerFlows
        doInitFunctionLoggerFlows(
            context = context,
            mcLoggerConfigBuilder = mcLoggerConfigBuilder,
            mcKibanaLoggerFlow = mcKibanaLoggerFlow
        )

        // initDefaultLoggerFlows
        doInitDefaultLoggerFlows()
    }

    private fun doInitFunctionLoggerFlows(
        context: Context,
        mcLoggerConfigBuilder: MCLoggerConfigBuilder,
        mcKibanaLoggerFlow: MCKibanaLoggerFlow,
    ) {
        // A non-null config list, even an empty one, fully replaces the Kibana and file defaults,
        // and the Kibana flow built in init is then not used.
        val functionLoggerFlows = mcLoggerConfigBuilder.loggerFlows
        defaultFunctionLoggerFlows.clear()
        if (functionLoggerFlows != null) {
            defaultFunctionLoggerFlows.addAll(functionLoggerFlows)
            return
        }

        // 1. 移动 Kibana
        defaultFunctionLoggerFlows.add(mcKibanaLoggerFlow)
        // 2. 本地文件存储
        defaultFunctionLoggerFlows.add(DefaultFileLoggerFlow(context, "LocalLogFileLoggerFlow", "local_log"))
    }

    private fun doInitDefaultLoggerFlows() {
        defaultLoggerFlows.clear()

        // 测试期调试使用处理点
        if (isDebug) {
            // Debug-only flows also receive entries on the extra-flows and report-now paths, where
            // the custom and function flows may be skipped.
            defaultLoggerFlows.add(LogcatLoggerFlow)
        }
    }

    private val explicitTag = ThreadLocal<String?>()

    /**
     * Reading clears the value, so a tag set by tag() applies only to the next log call made on
     * the same thread.
     */
    private fun getTag() = explicitTag.get().also { if (it != null) explicitTag.remove() }

    fun tag(tag: String): MCLogger {
        explicitTag.set(tag)
        return this
    }

    private val explicitType = ThreadLocal<LogType?>()

    /**
     * The type is consumed once, like the tag, and when no type is set coerceLogType falls back to
     * LogTypeLocal.
     */
    private fun getType() = explicitType.get().also { if (it != null) explicitType.remove() }

    fun type(type: LogType): MCLogger {
        explicitType.set(type)
        return this
    }

    private val explicitExtraFlows = ThreadLocal<Array<out LoggerFlow>?>()

    private fun getExtraFlows(): Array<out LoggerFlow>? =
        explicitExtraFlows.get().also {
            if (it != null) explicitExtraFlows.remove()
        }

    /**
     * For the next call only, these flows plus the debug-only flows replace the whole set,
     * skipping custom and function flows.
     */
    fun logOnExtraFlows(vararg loggerFlows: LoggerFlow): MCLogger {
        explicitExtraFlows.set(loggerFlows)
        return this
    }

    private val explicitPayload = ThreadLocal<Map<String, String>?>()

    private fun getPayload() = explicitPayload.get().also { if (it != null) explicitPayload.remove() }

    fun payload(payload: Map<String, String>): MCLogger {
        explicitPayload.set(payload)
        return this
    }

    private val explicitIsReportNow = ThreadLocal<Boolean?>()

    /**
     * An unset value means false, so entries are logged normally unless reportNow() ran on this
     * thread just before.
     */
    private fun isReportNow() = explicitIsReportNow.get().also { if (it != null) explicitIsReportNow.remove() } ?: false

    /**
     * 立即上报 log
     */
    fun reportNow(): MCLogger {
        explicitIsReportNow.set(true)
        return this
    }

    fun v(message: String, vararg args: Any?) = doLog(LogPriority.Verbose, message, args)
    /**
     * With a Throwable as the third argument this resolves to the prepared-message overload, so
     * the exception text is never run through format and a "%" in it is kept literally.
     */
    fun v(t: Throwable) = doLog(LogPriority.Verbose, t.message ?: "", t)
    fun v(t: Throwable, message: String, vararg args: Any?) = doLog(LogPriority.Verbose, message, args, t)

    fun d(message: String, vararg args: Any?) = doLog(LogPriority.Debug, message, args)
    fun d(t: Throwable) = doLog(LogPriority.Debug, t.message ?: "", t)
    fun d(t: Throwable, message: String, vararg args: Any?) = doLog(LogPriority.Debug, message, args, t)

    fun i(message: String, vararg args: Any?) = doLog(LogPriority.Info, message, args)
    fun i(t: Throwable) = doLog(LogPriority.Info, t.message ?: "", t)
    fun i(t: Throwable, message: String, vararg args: Any?) = doLog(LogPriority.Info, message, args, t)

    fun w(message: String, vararg args: Any?) = doLog(LogPriority.Warn, message, args)
    fun w(t: Throwable) = doLog(LogPriority.Warn, t.message ?: "", t)
    fun w(t: Throwable, message: String, vararg args: Any?) = doLog(LogPriority.Warn, message, args, t)

    fun e(message: String, vararg args: Any?) = doLog(LogPriority.Error, message, args)
    fun e(t: Throwable) = doLog(LogPriority.Error, t.message ?: "", t)
    fun e(t: Throwable, message: String, vararg args: Any?) = doLog(LogPriority.Error, message, args, t)

    fun wtf(message: String, vararg args: Any?) = doLog(LogPriority.Assert, message, args)
    fun wtf(t: Throwable) = doLog(LogPriority.Assert, t.message ?: "", t)
    fun wtf(t: Throwable, message: String, vararg args: Any?) = doLog(LogPriority.Assert, message, args, t)

    /**
     * 转换要输出的 message
     */
    private fun preparedMessage(message: String, args: Array<out Any?>) = when {
        // For example, "id=%d" with args [5] becomes "id=5". Without args the text is returned
        // untouched, and fewer args than specifiers makes the formatter throw.
        args.isNotEmpty() -> message.format(args = args)
        else -> message
    }

    /**
     * 构建 [LogData] 数据并向下传递
     */
    private fun doLog(
        priority: LogPriority,
        unPreparedMessage: String,
        args: Array<out Any?>,
        throwable: Throwable? = null,
    ) {
        val preparedMessage = preparedMessage(unPreparedMessage, args)
        doLog(priority, preparedMessage, throwable)
    }

    private fun doLog(priority: LogPriority, preparedMessage: String, throwable: Throwable?) {
        // Every per-call option is read, and so cleared, during this call, so none of them carries
        // over to a later log on the thread.
        val payload = getPayload() ?: emptyMap()
        val isReportNow = isReportNow()
        val logData = LogDataUtil.logDataOf(
            priority,
            getTag(),
            preparedMessage,
            throwable,
            coerceLogType(getType()),
            payload,
        )

        when {
            // With extra flows set, the report-now path uses them alone and logs the debug-only
            // flows afterwards, instead of appending those flows to the list.
            isReportNow -> doLogReportNow(logData)
            else -> (getExtraFlows()?.toList()?.plus(defaultLoggerFlows)
                ?: obtainAllLoggerFlows())
                .forEach {
                    // Each flow's log runs synchronously on the caller's thread, in list order.
                    it.log(logData)
                }
        }
    }

    /**
     * 将日志立即期望立即上报
     */
    private fun doLogReportNow(logData: LogData) {
        (getExtraFlows()?.toList()
            ?: obtainAllLoggerFlows())
            .forEach { loggerFlow ->
                if (loggerFlow is LoggerFlowReportable) {
                    // Only reportable flows get the entry here, asynchronously. Non-reportable
                    // flows in the set receive nothing except the debug-only flows logged below.
                    coroutineScope.launch {
                        val succeed = loggerFlow.report(logData)
                        if (!succeed) {
                            // A failed immediate report falls back to the flow's normal log, so
                            // that flow still keeps the entry.
                            loggerFlow.log(logData)
                        }
                    }
                }
            }

        // logger default flows
        defaultLoggerFlows.forEach { it.log(logData) }
    }

    /**
     * 未指定类型时默认使用 [LogType.LogTypeLocal]
     */
    private fun coerceLogType(type: LogType?) = type ?: LogType.LogTypeLocal

    /**
     * 立即刷新数据
     */
    fun flush() {
        // Flushes every flow synchronously, including the custom and debug-only ones.
        obtainAllLoggerFlows().forEach { it.flush() }
    }

    /**
     * 主动向指定的处理结点发起上报操作
     * @param[flowId] 需要上报的 [LoggerFlow] id
     */
    fun report(vararg flowId: String) {
        // Returns at once, and the flush and upload happen on the IO scope.
        coroutineScope.launch {
            reportInternal(flowId)
        }
    }

    /**
     * 向日志处理流发起上报
     */
    internal suspend fun reportInternal(flowId: Array<out String>) {
        when {
            // An empty flowId list means report every reportable flow.
            flowId.isEmpty() -> reportAll() // report all reportable logger flow
            else -> {
                // 过滤出需要上报的处理点
                val realLoggerFlows = obtainAllLoggerFlows()
                    .filter {
                        // Flow ids that match no flow are ignored, and a repeated id still selects
                        // each flow only once because the filter walks the flows.
                        flowId.contains(it.flowId) && it is LoggerFlowReportable
                    }
                doReport(realLoggerFlows)
            }
        }
    }

    /**
     * 向所有支持上报的处理流发起上报
     */
    private suspend fun reportAll() {
        // Passes all flows, so non-reportable ones are flushed too, and doReport later filters for
        // upload.
        doReport(
            realLoggerFlows = obtainAllLoggerFlows()
        )
    }

    /**
     * 向日志处理流发起上报
     */
    private suspend fun doReport(realLoggerFlows: List<LoggerFlow>) {
        // An empty selection skips both the flush and the delay.
        if (realLoggerFlows.isEmpty()) return

        // 1. 强制刷到文件
        realLoggerFlows.forEach { it.flush() }

        // 等待 flush 完成后再上报
        delay(50)

        // 2. 启动数据上传任务
        // 执行所有的上传任务
        realLoggerFlows.filterIsInstance<LoggerFlowReportable>()
            .map { loggerFlow ->
                coroutineScope.async {
                    // runCatching keeps one failing upload from making awaitAll throw, and
                    // failures are discarded. These jobs belong to coroutineScope, not to the
                    // caller's coroutine.
                    runCatching {
                        loggerFlow.reportAll()
                    }
                }
            }
            .awaitAll()
    }
}
