/*
 * Sends the refund HTTP calls through a Ktor HttpClient: a GET for refund info with accountId as a
 * query parameter, and a POST that sends a RefundRequest body to create a refund slip. Both tag
 * their headers through BaseApi.appendHeaders with RequestType.REFUND and deserialize the response
 * into a Result wrapper.
 */
package com.lorrara.checkout.android.api.refund

import com.lorrara.checkout.android.api.BaseApi
import com.lorrara.checkout.android.model.Result
import com.lorrara.checkout.android.model.recharge.RefundInfo
import com.lorrara.checkout.android.model.recharge.RefundRequest
import com.lorrara.checkout.android.model.recharge.RefundResult
import com.lorrara.checkout.sdk.RequestType

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url

internal class RefundApi(private val apiClient: HttpClient) : BaseApi() {

    suspend fun queryRefundInfo(accountId: String?): Result<RefundInfo> {
        return apiClient.get {
            url(RefundUrl.QUERY_REFUND_INFO)
            appendHeaders(RequestType.REFUND)
            // Ktor's parameter skips null values, so a null accountId sends no accountId query
            // parameter.
            parameter("accountId", accountId)
        }.body()
    }


    suspend fun refund(requestBody: RefundRequest?): Result<RefundResult> {
        return apiClient.post {
            url(RefundUrl.REFUND)
            appendHeaders(RequestType.REFUND)
            setBody(requestBody)
        }.body()
    }
}
