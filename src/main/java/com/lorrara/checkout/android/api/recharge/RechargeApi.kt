/*
 * Sends the recharge HTTP calls through the given Ktor client: load recharge info for an account,
 * create a recharge slip, and query a slip's result. Every request first adds RECHARGE headers
 * through the inherited appendHeaders, then decodes the response body into a Result wrapper. The
 * WeChat and Alipay calls post to the same endpoint and differ only in the payment data type that
 * the response is decoded into.
 */
package com.lorrara.checkout.android.api.recharge

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.api.BaseApi
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.Result
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.recharge.QueryRechargeResult
import com.lorrara.checkout.android.model.recharge.RechargeInfo
import com.lorrara.checkout.android.model.recharge.RechargeRequest
import com.lorrara.checkout.android.model.recharge.RechargeResult
import com.lorrara.checkout.sdk.RequestType
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody

internal class RechargeApi(private val apiClient: HttpClient) : BaseApi() {
    suspend fun queryRechargeInfo(accountId: String?) =
        apiClient.get(RechargeUrl.QUERY_RECHARGE_INFO) {
            appendHeaders(RequestType.RECHARGE)
            // Ktor's parameter leaves out a null value, so a null accountId sends no accountId
            // query parameter.
            parameter("accountId", accountId)
            // The theme name is read from CheckoutWrapper on every call, so a later change applies
            // to the next request.
            parameter("themeName", CheckoutWrapper.themeName)
        }.body<Result<RechargeInfo>>()

    suspend fun rechargeWechat(requestBody: RechargeRequest?) =
        apiClient.post(RechargeUrl.RECHARGE) {
            appendHeaders(RequestType.RECHARGE)
            setBody(requestBody)
        }.body<Result<RechargeResult<WxPayData>>>()

    /**
     * The caller must use the method that matches the chosen payment method, since only the type
     * argument decides how the response is decoded.
     */
    suspend fun rechargeAlipay(requestBody: RechargeRequest?) =
        apiClient.post(RechargeUrl.RECHARGE) {
            appendHeaders(RequestType.RECHARGE)
            setBody(requestBody)
        }.body<Result<RechargeResult<AliPayData>>>()

    suspend fun queryRecharge(
        rechargeSlipId: String?,
    ) =
        apiClient.get(RechargeUrl.QUERY_RECHARGE_RESULT) {
            appendHeaders(RequestType.RECHARGE)
            // A null rechargeSlipId is dropped from the query string rather than sent as empty.
            parameter("rechargeSlipId", rechargeSlipId)
        }.body<Result<QueryRechargeResult>>()

}
