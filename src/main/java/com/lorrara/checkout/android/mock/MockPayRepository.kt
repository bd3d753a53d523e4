/*
 * Answers every PayRepository call with values built in memory, so the checkout flow runs without
 * any request being made. Pay and query results read nextStep and the payment detail from
 * MockController at call time, so a test steers the outcome by setting MockController before the
 * call. All wallet and app payment calls return the same payId, and the status query reports that
 * same id. Apart from the payment slip id echoed by pay and queryPayResult, the inputs are
 * ignored.
 */
package com.lorrara.checkout.android.mock

import com.lorrara.checkout.android.api.pay.PayRepository
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.Result
import com.lorrara.checkout.android.model.SupportedCards
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.pay.ManualPayEmptyResult
import com.lorrara.checkout.android.model.pay.ManualPayResult
import com.lorrara.checkout.android.model.pay.ManualPayStatusResult
import com.lorrara.checkout.android.model.pay.PayResult
import com.lorrara.checkout.android.model.pay.PaymentAndManualPayStatusResult
import com.lorrara.checkout.android.model.pay.PaymentSlip
import com.lorrara.checkout.android.model.pay.PaymentStatusResult
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType

internal class MockPayRepository : PayRepository {
    /**
     * Only calls the default body that PayRepository declares, so the behaviour is the same as not
     * overriding it.
     */
    override suspend fun <T> transformResult(
        requestType: RequestType,
        block: suspend () -> Result<T>
    ): CoResult<T> {
        return super.transformResult(requestType, block)
    }

    override suspend fun pay(
        paymentSlipId: String,
        hidePrice: Boolean,
        auth: RequestAuthentication,
        language: String
    ): CoResult<PayResult> {
        // Worked case: pay("S1", ...) with an untouched MockController yields nextStep
        // "MANUAL_PAY", the default detail, and a slip whose id is "S1" and whose other fields are
        // empty.
        return CoResult.wrap(
            PayResult(
                nextStep = MockController.nextStep,
                paymentDetail = MockController.detail,
                paymentSlip = PaymentSlip(
                    id = paymentSlipId,
                    siteId = "",
                    currency = "",
                    price = "",
                    status = "",
                    orderState = ""
                )
            )
        )
    }

    /**
     * Each payWith call returns the fixed id "payId". This matches the payId that
     * queryPaymentAndManualPayStatus reports, so a flow that carries the id forward stays
     * consistent.
     */
    override suspend fun payWithWallet(paymentSlipId: String, payMethodId: String): CoResult<ManualPayEmptyResult> {
        return CoResult.wrap(ManualPayEmptyResult("payId"))
    }

    override suspend fun payWithWalletPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult> {
        return CoResult.wrap(ManualPayEmptyResult("payId"))
    }

    override suspend fun payWithWechatPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult> {
        return CoResult.wrap(ManualPayEmptyResult("payId"))
    }

    override suspend fun payWithAliPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult> {
        return CoResult.wrap(ManualPayEmptyResult("payId"))
    }

    override suspend fun payWithWechatApp(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayResult<WxPayData>> {
        // The app payloads are empty: WxPayData gets seven empty strings and AliPayData gets one.
        return CoResult.wrap(ManualPayResult("payId", WxPayData("", "", "", "", "", "", "")))
    }

    override suspend fun payWithAliApp(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayResult<AliPayData>> {
        return CoResult.wrap(ManualPayResult("payId", AliPayData("")))
    }

    override suspend fun queryPayResult(
        paymentSlipId: String,
        hidePrice: Boolean,
        themeName: String
    ): CoResult<PayResult> {
        // Built the same way as pay, so a query returns whatever MockController holds now rather
        // than what an earlier pay returned.
        return CoResult.wrap(
            PayResult(
                nextStep = MockController.nextStep,
                paymentDetail = MockController.detail,
                paymentSlip = PaymentSlip(
                    id = paymentSlipId,
                    siteId = "",
                    currency = "",
                    price = "",
                    status = "",
                    orderState = ""
                )
            )
        )
    }

    /**
     * Unlike pay, this result carries an empty slip id rather than echoing the input. nextStep and
     * the manual status come from MockController and default to "MANUAL_PAY" and "PAYING".
     */
    override suspend fun queryPaymentAndManualPayStatus(paymentSlipId: String, payId: String): CoResult<PaymentAndManualPayStatusResult> {
        return CoResult.wrap(
            PaymentAndManualPayStatusResult(
                PaymentStatusResult(
                    paymentSlipId = "",
                    status = "",
                    nextStep = MockController.nextStep
                ),
                ManualPayStatusResult(
                    payId = "payId",
                    status = MockController.manualPayStatus
                )
            )
        )
    }

    /**
     * Returns a SupportedCards built with no arguments, whatever the merchant, auth or language.
     */
    override suspend fun getSupportedCards(merchantId: String, merchantType: String, auth: IdentityRequestAuthentication, language: String): CoResult<SupportedCards> {
        return CoResult.wrap(SupportedCards())
    }
}
