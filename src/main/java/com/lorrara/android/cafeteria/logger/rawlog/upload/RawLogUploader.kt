/*
 * Sends a log zip file to the server as a multipart form together with a product name and uuid,
 * then reads the JSON reply. upload builds the request and calls the lazily created Retrofit
 * service; handleResult checks the HTTP status, parses resultCode and deletes the file only when
 * it equals "OK". Every other outcome is logged as a warning and leaves the file on disk.
 */
package com.lorrara.android.cafeteria.logger.rawlog.upload

import android.util.Log
import com.lorrara.android.cafeteria.logger.common.loggingInterceptor
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit

internal class RawLogUploader {
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Created on first use; Retrofit requires a base URL even though the service's endpoint is
     * absolute.
     */
    private val service by lazy {
        Retrofit.Builder()
            .baseUrl("https://api.logs.example/")
            .client(httpClient)
            .build()
            .create(RawLogService::class.java)
    }

    suspend fun upload(productName: String, uuid: String, zipFile: File) {

        val requestFile = zipFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("productName", productName)
            .addFormDataPart("uuid", uuid)
            .addFormDataPart("log", zipFile.name, requestFile)
            .build()

        // Network exceptions from this suspend call reach the caller; handleResult only runs once
        // a response arrives.
        val result = service.uploadZip(multipartBody)
        handleResult(result, zipFile)
    }

    /**
     * Deletes the uploaded file once the server answers with resultCode "OK".
     */
    private fun handleResult(response: Response<ResponseBody>, logFile: File) {
        if (!response.isSuccessful) {
            Log.w("MCLoggingUpload", "upload failed, code=${response.code()}")
            return
        }

        val body = response.body() ?: return
        // string() consumes the body, so it is read once and reused for parsing and for the
        // failure log.
        val responseStr = body.string()

        runCatching {
            // Non-JSON replies throw here and are logged; a missing resultCode yields an empty
            // string, which falls to the else branch.
            JSONObject(responseStr).optString("resultCode")
        }.onFailure {
            Log.w("MCLoggingUpload", "upload failed: response=$responseStr", it)
        }.onSuccess {
            it ?: return

            if (it == "OK") {
                // A failed delete is ignored, leaving the file in place.
                runCatching { logFile.delete() }
            } else {
                Log.w("MCLoggingUpload", "upload failed: resultCode=$it")
            }
        }
    }
}
