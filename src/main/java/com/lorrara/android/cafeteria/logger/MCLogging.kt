/*
 * Gathers logs from a logger and a system tracer, zips the log directory, uploads every zip in it,
 * then deletes everything that is not a zip. The init block validates the initializer and copies
 * its callbacks, product name and uuid. The no-argument uploadAll wraps the two-argument one and
 * routes success, or the exception message, to those callbacks. The two-argument version runs the
 * report and the bugreport in parallel on the IO dispatcher and waits for both, then zips, uploads
 * and deletes, in that order.
 */
package com.lorrara.android.cafeteria.logger

import android.content.Context
import com.lorrara.android.cafeteria.logger.common.baseLogDir
import com.lorrara.android.cafeteria.logger.common.isUploadAble
import com.lorrara.android.cafeteria.logger.common.nowDate
import com.lorrara.android.cafeteria.logger.common.writeToZip
import com.lorrara.android.cafeteria.logger.rawlog.upload.RawLogUploader
import java.io.File
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MCLogging internal constructor(
    context: Context,
    mcLogger: MCLogger,
    mcLoggingInitializer: MCLoggingInitializer,
    mcSystemTracerConfigBuilder: MCSystemTracerConfigBuilder
) {

    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    internal val mcLogger: MCLogger = mcLogger
    internal val mcSystemTracer: MCSystemTracer = MCSystemTracer(context, mcSystemTracerConfigBuilder)
    internal val rawLogUploader = RawLogUploader()

    /**
     * No-op defaults that stay in place until init replaces them with the initializer's callbacks.
     */
    private var onReportSuccess: () -> Unit = {}
    private var onReportError: (String) -> Unit = {}

    private val baseLogDir: File = context.baseLogDir()
    private var productName: String = ""
    private var uuid: String = ""

    init {
        // Runs before any value is copied, so if it throws, construction fails before any callback
        // is set.
        mcLoggingInitializer.check()
        onReportSuccess = mcLoggingInitializer.onReportSuccess
        onReportError = mcLoggingInitializer.onReportError
        productName(mcLoggingInitializer.productName)
        uuid(mcLoggingInitializer.uuid)
    }

    /**
     * Returns this so calls can be chained; the stored value is what the no-argument uploadAll
     * sends.
     */
    fun productName(productName: String): MCLogging {
        this.productName = productName
        return this
    }

    fun uuid(uuid: String): MCLogging {
        this.uuid = uuid
        return this
    }

    suspend fun uploadAll() {
        try {
            uploadAll(productName, uuid)
            onReportSuccess()
        } catch (e: Exception) {
            onReportError(e.message ?: "")
        }
    }

    suspend fun uploadAll(productName: String, uuid: String) =
        withContext(coroutineScope.coroutineContext) {
            val reporterTask = async {
                mcLogger.reportInternal(emptyArray())
            }
            val systemTracerTask = async {
                mcSystemTracer.generateBugreport()
            }
            // Both tasks must finish before zipAll so that their output is on disk when the
            // directory is archived.
            reporterTask.await()
            systemTracerTask.await()

            zipAll()
            uploadAllZipInBaseDir(productName, uuid)
            deleteNonZipFiles()
        }

    private fun zipAll(): File {
        val zippedFile = File(baseLogDir, obtainZipFilename())
        ZipOutputStream(zippedFile.outputStream()).use { os ->
            baseLogDir.writeToZip(baseLogDir, os) {
                    // Leaves existing zips out so an archive never contains earlier archives.
                    f -> f.isUploadAble() && !f.name.endsWith(".zip")
            }
        }
        return zippedFile
    }

    private fun obtainZipFilename(): String {
        val dateStr = nowDate()
        // If nowDate returns the same string twice, the second archive overwrites the first.
        return "logs_$dateStr.zip"
    }

    private suspend fun uploadAllZipInBaseDir(productName: String, uuid: String) {
        // Picks up every uploadable zip, including any left from earlier runs, and orEmpty turns a
        // null listing into no uploads.
        baseLogDir.listFiles { f -> f.isUploadAble() && f.name.endsWith(".zip") }
            .orEmpty()
            .map {
                coroutineScope.async {
                    // Each failure is held in its own Result, so one failed upload does not cancel
                    // the others; the results are discarded.
                    runCatching {
                        rawLogUploader.upload(productName, uuid, it)
                    }
                }
            }
            .awaitAll()
    }

    private fun deleteNonZipFiles() {
        // Zips are kept after upload, while every other entry, including subdirectories, is
        // removed recursively.
        baseLogDir.listFiles { f -> !f.name.endsWith(".zip") }
            .orEmpty()
            .forEach {
                it.deleteRecursively()
            }
    }

}
