/*
 * Writes formatted log lines to files under a named app directory through a log4a LogBuffer, which
 * is backed by a cache file in that directory. Construction reuses the newest log file that is
 * still small enough, or creates a new one, and then builds the buffer. Each log call checks three
 * conditions in turn: a missing directory or cache file, a missing current file, and the current
 * file's size. It repairs the first one found while holding a one-at-a-time flag, then writes the
 * line. Subclasses supply the line format and file names, and they can react when a file is
 * rotated.
 */
package com.lorrara.android.cafeteria.logger.loggerflow

import android.content.Context
import com.lorrara.android.cafeteria.logger.common.baseDirByName
import com.lorrara.android.cafeteria.logger.common.isNormalFile
import com.lorrara.android.cafeteria.logger.common.isPassTtl
import com.lorrara.android.cafeteria.logger.model.LogData
import me.pqpo.librarylog4a.LogBuffer
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * See [me.pqpo.librarylog4a]
 */
abstract class FileLoggerFlow(
    context: Context,
    private val logDirName: String
) : LoggerFlow {

    companion object {
        private const val DefaultMaxLogFileSize = 1 * 1024 * 1024  // 日志文件大小, 超过之后分割文件
        /**
         * Integer division gives 1048576 / 3 = 349525 bytes, and this constant is the size passed
         * to LogBuffer.
         */
        private const val BufferSize = DefaultMaxLogFileSize / 3
        private val DefaultTtl = 48.toDuration(DurationUnit.HOURS)

        const val LogCacheFile = "cache.logCache"
    }

    val logDir: File
        get() = _logDir

    private lateinit var _logDir: File

    private lateinit var logBuffer: LogBuffer

    private val context: Context
    /**
     * This flag is set while the buffer is being built or files are being repaired; a caller that
     * finds it already set skips the repair instead of waiting.
     */
    private val isManipulatingFile: AtomicBoolean = AtomicBoolean(false) //是否正在处理文件

    private var currentLogFilePath = ""

    /**
     * Together with maxLogFileSize, this sets the rotation threshold and the filter for reusable
     * files, while the buffer itself is still built with BufferSize.
     */
    private var bufferFileSize = BufferSize   // 缓存文件大小, 需要比maxLogFileSize小, 一般为其32%-50%

    private var maxLogFileSize =
        DefaultMaxLogFileSize    // 日志文件大小, 超过之后分割文件

    private var ttl: Duration = DefaultTtl

    init {
        this.context = context.applicationContext

        // The flag starts out false, so this first build always runs.
        checkIsManipulatingFile {
            initLogBuffer()
        }
    }

    private fun initLogBuffer() {
        _logDir = context.baseDirByName(logDirName)
        val bufferFilePath: String = getBufferFilePath()
        currentLogFilePath = this.obtainCurrentLogFilePath()
        // On re-initialisation, the old buffer is released before the new one replaces it.
        if (this::logBuffer.isInitialized) logBuffer.release()
        logBuffer = LogBuffer(bufferFilePath, BufferSize, currentLogFilePath, false)
    }

    private fun getBufferFilePath(): String {
        return this.logDir.absolutePath + File.separator + LogCacheFile
    }

    /**
     * log write cache file size, default is 1MB / 3,
     * must be less than maxLogFileSize
     * @param bufferFileSize
     */
    fun bufferFileSize(bufferFileSize: Int): FileLoggerFlow {
        this.bufferFileSize = bufferFileSize
        checkMaxSizeAndBufferSize()
        return this
    }

    /**
     * max log file size, default is 1MB
     * must be more than bufferFileSize
     * @param maxLogFileSize
     */
    fun maxLogFileSize(maxLogFileSize: Int): FileLoggerFlow {
        this.maxLogFileSize = maxLogFileSize
        checkMaxSizeAndBufferSize()
        return this
    }

    private fun checkMaxSizeAndBufferSize() {
        // With the defaults, 1048576 >= 2 * 349525 = 699050 passes; bufferFileSize(600000) would
        // need a maximum of at least 1200000, so check throws IllegalStateException.
        check(maxLogFileSize >= bufferFileSize * 2) { "maxLogFileSize must at least twice bigger than bufferFileSize" }
    }

    /**
     * Time To Live, default 2 days.
     */
    fun ttl(ttl: Duration): FileLoggerFlow {
        this.ttl = ttl
        return this
    }

    /**
     * format日志内容
     */
    protected abstract fun formatLogMessage(logData: LogData): String

    /**
     * 为日志文件创建一个新名称
     */
    protected abstract fun newLogFileName(): String

    /**
     * 当log文件被分割之后
     *
     * @param oldFile 放置的log文件
     * @param newFile 新的log文件
     */
    protected open fun onLogFileRotated(oldFile: File, newFile: File) { }

    /**
     * Synchronized on this instance, so the checks, repairs and writes made from different threads
     * run one after another.
     */
    @Synchronized
    override fun log(logData: LogData) {
        val logMessage = "${formatLogMessage(logData)}\n"
        val manipulateType: FileManipulateType = this.checkManipulateLogFiles()

        // The write below still happens when the repair was skipped because the flag was held.
        if (manipulateType != FileManipulateType.None) {
            checkIsManipulatingFile {
                toAction(manipulateType)
            }
        }

        write(logMessage)
    }

    @Synchronized
    override fun flush() {
        this.logBuffer.flushAsync()
    }

    private fun toAction(type: FileManipulateType) {
        when (type) {
            FileManipulateType.CheckCurrentLogFileExist -> checkLogFileExist()
            FileManipulateType.CheckLogFileSize -> rotateLogFile()
            FileManipulateType.ReInitLoggerBuffer -> initLogBuffer()
            else -> {}
        }
    }

    /**
     * The order matters: a missing directory or cache file takes priority over the file checks,
     * because re-initialisation also picks a new current file. With the defaults the threshold is
     * 1048576 - 349525 = 699051 bytes, so a 700000-byte current file leads to rotation.
     */
    private fun checkManipulateLogFiles(): FileManipulateType {
        return when {
            shouldReInitLogBuffer() -> {
                FileManipulateType.ReInitLoggerBuffer
            }

            !File(currentLogFilePath).exists() -> {
                FileManipulateType.CheckCurrentLogFileExist
            }

            File(currentLogFilePath).length() > (maxLogFileSize - bufferFileSize) -> {
                FileManipulateType.CheckLogFileSize
            }

            else -> {
                FileManipulateType.None
            }
        }
    }

    private fun checkIsManipulatingFile(action: () -> Unit) {
        // Returns without running the action when another repair already holds the flag.
        if (!isManipulatingFile.compareAndSet(false, true)) return
        try {
            action()
        } finally {
            // Cleared in finally, so an action that throws does not block later repairs forever.
            isManipulatingFile.compareAndSet(true, false)  //解锁
        }
    }

    private fun shouldReInitLogBuffer(): Boolean {
        if (!this.logDir.exists()) {
            return true
        }
        val cacheFile = File(this.getBufferFilePath())
        return !cacheFile.exists()
    }

    /**
     * Recreates the current file at its old path and points the buffer at it again.
     */
    private fun checkLogFileExist() {
        val logFile = File(currentLogFilePath)
        logFile.createNewFile()
        logBuffer.changeLogPath(currentLogFilePath)
    }

    /**
     * changes current log file, returns old and new files
     */
    private fun changeLogFile(): Pair<String, String> {
        val newLogFilePath = this.newLogFilePath()
        val oldFile = currentLogFilePath
        currentLogFilePath = newLogFilePath
        logBuffer.changeLogPath(currentLogFilePath)
        return Pair(oldFile, currentLogFilePath)
    }

    /**
     * The old file stays on disk; the hook receives both files before outdated logs are removed.
     */
    private fun rotateLogFile() {
        val (oldFile, newFile) = changeLogFile()
        onLogFileRotated(File(oldFile), File(newFile))
        deleteOutdatedLogs()
    }

    private fun deleteOutdatedLogs() {
        // The age limit is passed in milliseconds, so the default 48 hours is 172800000; when
        // listFiles returns null, nothing is deleted.
        val outdatedFiles = logDir.listFiles { f -> f.isNormalFile() && f.isPassTtl(ttl.inWholeMilliseconds) }
        outdatedFiles?.forEach { it.delete() }
    }

    private fun obtainCurrentLogFilePath(): String {
        /**
         * 在[logDir]下面遍历文件，收集满足下面条件的文件（如果一个文件都没有则收集失败）：
         * - 不是[LogCacheFile]
         * - 文件大小小于[maxLogFileSize] - [bufferFileSize]
         */
        val candidateFiles = logDir.listFiles { f ->
            f.isNormalFile() && f.length() < (maxLogFileSize - bufferFileSize)
        }

        // Among files under the size threshold, the most recently modified one is reused; a null
        // listing or an empty candidate list leads to creating a new file below.
        val lastModifiedFileName = candidateFiles?.maxByOrNull { it.lastModified() }?.absolutePath

        return lastModifiedFileName ?: run {
            // 没有找到任何可复用的现成文件，则创建新的log文件
            val file = File(newLogFilePath())
            file.createNewFile()
            file.absolutePath
        }
    }

    private fun newLogFilePath(): String {
        val logFileName = newLogFileName()
        return logDir.absolutePath + File.separator + logFileName
    }

    private fun write(logMessage: String) {
        logBuffer.write(logMessage)
    }
}
