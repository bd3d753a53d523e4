package com.lorrara.android.cafeteria.logger.builtinloggerflow.kibana.upload

import android.util.Log
import com.lorrara.android.cafeteria.logger.common.loggingInterceptor
import com.lorrara.android.cafeteria.logger.common.isUploadAble
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sends Kibana log lines (one JSON object a line) to the log service; debug builds send to the
 * debug index. The service answers {"resultCode": "OK"} when it took the lines.
 */
internal class MCKibanaLoggerReporter(private val isDebug: Boolean) {
    companion object {
        private const val TAG = "MCKibanaLoggerReporter"
        private const val ENDPOINT = "https://api.logs.example/v2.1/closet/kibana/log"
        private val JSON_LINES = "application/x-ndjson; charset=utf-8".toMediaType()
    }

    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Sends one line; true when the service took it.
     */
    suspend fun report(message: String): Boolean = post(message)

    /**
     * Sends each log file of the directory (the buffer's cache file and empty files aside) and
     * deletes the files that were taken; a file the service refused stays for the next time.
     */
    suspend fun reportAll(logDir: File) {
        logDir.listFiles { f -> f.isUploadAble() }
            .orEmpty()
            .forEach { file ->
                if (post(file.readText())) file.delete()
            }
    }

    private suspend fun post(lines: String): Boolean = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("$ENDPOINT?env=${if (isDebug) "debug" else "release"}")
            .post(lines.toRequestBody(JSON_LINES))
            .build()
        try {
            httpClient.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                val ok = response.isSuccessful && JSONObject(body).optString("resultCode") == "OK"
                if (!ok) Log.w(TAG, "report failed, code=${response.code}, response=$body")
                ok
            }
        } catch (e: Exception) {
            Log.w(TAG, "report failed", e)
            false
        }
    }
}
