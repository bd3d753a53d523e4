/*
 * Declares the payment calls: fetching supported cards, starting and polling a payment, and manual
 * payment by app, POS payment code or wallet. Each call returns a CoResult. Because it extends
 * Repository, implementations inherit transformResult for turning thrown errors into
 * CoResult.Error with a request-type-specific code.
 */
package com.lorrara.checkout.android.api.pay

import com.lorrara.checkout.android.api.Repository
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.SupportedCards
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.pay.ManualPayEmptyResult
import com.lorrara.checkout.android.model.pay.ManualPayResult
import com.lorrara.checkout.android.model.pay.PayResult
import com.lorrara.checkout.android.model.pay.PaymentAndManualPayStatusResult
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.checkout.sdk.RequestAuthentication

internal interface PayRepository : Repository {

    /**
     * Takes identity-based authentication, unlike pay, which takes a RequestAuthentication.
     */
    suspend fun getSupportedCards(
        merchantId: String,
        merchantType: String,
        auth: IdentityRequestAuthentication,
        language: String
    ): CoResult<SupportedCards>

    suspend fun pay(
        paymentSlipId: String,
        hidePrice: Boolean,
        auth: RequestAuthentication,
        language: String = "zh-CN"
    ): CoResult<PayResult>

    /**
     * Takes no authentication, only the slip id, the price visibility flag and a theme name.
     */
    suspend fun queryPayResult(
        paymentSlipId: String,
        hidePrice: Boolean,
        themeName: String
    ): CoResult<PayResult>

    /**
     * The app variants return a ManualPayResult carrying provider-specific data, while the POS and
     * wallet variants below return an empty result.
     */
    suspend fun payWithAliApp(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayResult<AliPayData>>

    suspend fun payWithWechatApp(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayResult<WxPayData>>

    /**
     * The POS variants also take a paymentCode; payWithWallet takes none.
     */
    suspend fun payWithAliPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult>

    suspend fun payWithWechatPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult>

    suspend fun payWithWalletPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult>

    suspend fun payWithWallet(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayEmptyResult>

    /**
     * Needs a payId as well as the slip id.
     */
    suspend fun queryPaymentAndManualPayStatus(
        paymentSlipId: String,
        payId: String
    ): CoResult<PaymentAndManualPayStatusResult>
}
