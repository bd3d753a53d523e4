/*
 * Wraps the checkout payment HTTP endpoints as suspend calls on one injected Ktor HttpClient,
 * decoding each reply into a Result of a model type. Every method builds one request: it sets
 * headers, attaches a body or query parameters, then deserializes the response. Apart from the
 * client, no state is kept, so the calls can be made in any order.
 */
package com.lorrara.checkout.android.api.pay

import com.lorrara.checkout.android.api.BaseApi
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.Result
import com.lorrara.checkout.android.model.SupportedCards
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.pay.ManualPayEmptyResult
import com.lorrara.checkout.android.model.pay.ManualPayResult
import com.lorrara.checkout.android.model.pay.PayResult
import com.lorrara.checkout.android.model.pay.PaymentAndManualPayStatusResult
import com.lorrara.checkout.android.model.pay.request.ManualPayRequestBody
import com.lorrara.checkout.android.model.pay.request.PayRequestBody
import com.lorrara.checkout.sdk.RequestType

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HeadersBuilder

/**
 * Every call except getSupportedCards adds headers through the inherited appendHeaders with
 * RequestType.PAY.
 */
internal class PayApi(private val apiClient: HttpClient) : BaseApi() {

    /**
     * The body object is encoded by the client's installed serializer, and body() throws if the
     * reply can't be converted to Result<PayResult>.
     */
    suspend fun pay(requestBody: PayRequestBody): Result<PayResult> =
        apiClient.post("/v1/payment-slips/pay") {
            appendHeaders(RequestType.PAY)
            setBody(requestBody)
        }.body<Result<PayResult>>()

    /**
     * Uses the same manual-pay endpoint as payWithWechat and payWithAli. The three differ only in
     * the type the reply is decoded into, so the caller must pick the one that matches the
     * request.
     */
    suspend fun payDirectly(requestBody: ManualPayRequestBody): Result<ManualPayEmptyResult> =
        apiClient.post("/v1/manual-pay/pay") {
            appendHeaders(RequestType.PAY)
            setBody(requestBody)
        }.body<Result<ManualPayEmptyResult>>()

    suspend fun payWithWechat(requestBody: ManualPayRequestBody): Result<ManualPayResult<WxPayData>> =
        apiClient.post("/v1/manual-pay/pay") {
            appendHeaders(RequestType.PAY)
            setBody(requestBody)
        }.body<Result<ManualPayResult<WxPayData>>>()

    suspend fun payWithAli(requestBody: ManualPayRequestBody): Result<ManualPayResult<AliPayData>> =
        apiClient.post("/v1/manual-pay/pay") {
            appendHeaders(RequestType.PAY)
            setBody(requestBody)
        }.body<Result<ManualPayResult<AliPayData>>>()

    /**
     * Ktor's parameter skips null values, so a null paymentSlipId or themeName is left out of the
     * query. hidePrice is always sent as true or false.
     */
    suspend fun queryPayResult(paymentSlipId: String?, hidePrice: Boolean, themeName: String?): Result<PayResult> =
        apiClient.get("/v1/payment-slips/query") {
            appendHeaders(RequestType.PAY)
            parameter("paymentSlipId", paymentSlipId)
            parameter("hidePrice", hidePrice)
            parameter("themeName", themeName)
        }.body<Result<PayResult>>()

    /**
     * payId defaults to an empty string, not null, so the query always carries a payId parameter,
     * which is empty when none is given.
     */
    suspend fun queryPaymentAndManualPayStatus(
        paymentSlipId: String,
        payId: String = ""
    ): Result<PaymentAndManualPayStatusResult> =
        apiClient.get("/v1/payment-slips/show-status") {
            appendHeaders(RequestType.PAY)
            parameter("paymentSlipId", paymentSlipId)
            parameter("payId", payId)
        }.body<Result<PaymentAndManualPayStatusResult>>()

    // Uses only the caller-supplied headers instead of the common request headers.
    suspend fun getSupportedCards(
        merchantId: String,
        merchantType: String,
        configHeaderBlock: HeadersBuilder.() -> Unit = {}
    ): Result<SupportedCards> =
        apiClient.get("/v1/merchant/support/codes") {
            headers {
                configHeaderBlock(this)
            }
            parameter("merchantId", merchantId)
            parameter("merchantType", merchantType)
        }.body<Result<SupportedCards>>()
}
