/*
 * Writes ACRA crash report data to disk by passing it to a CrashReportGenerator on an
 * IO-dispatched scope, and returns the file that the generator produces.
 */
package com.lorrara.android.cafeteria.logger.acra

import android.content.Context
import com.lorrara.android.cafeteria.logger.common.baseSystemCaptureDir
import com.lorrara.android.cafeteria.logger.common.nowDate
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.acra.data.CrashReportData

class FileSender(context: Context) {

    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * The folder name comes from nowDate() once, when the sender is built, so every report from
     * one instance lands in the same dated folder.
     */
    private val logDir = File(context.baseSystemCaptureDir(), nowDate())
    private val crashReportGenerator = CrashReportGenerator(logDir)

    suspend fun sendCrashData(data: CrashReportData): File {
        // The work runs on the scope's IO dispatcher, and the caller suspends until the generator
        // returns its file.
        return withContext(coroutineScope.coroutineContext) {
            crashReportGenerator.generateSystemCaptures(data)
        }
    }
}
