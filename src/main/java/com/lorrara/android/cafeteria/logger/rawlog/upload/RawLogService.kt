/*
 * Declares the raw-log upload endpoint; because the POST URL is absolute, Retrofit uses it as-is
 * instead of joining it to the client's base URL.
 */
package com.lorrara.android.cafeteria.logger.rawlog.upload

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface RawLogService {
    @POST("https://api.logs.example/v2.1/closet/uploadRawLog2?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET")
    suspend fun uploadZip(@Body multipartBody: MultipartBody): Response<ResponseBody>
}
