/*
 * Maps each payment action onto one PayApi call and wraps the outcome in a CoResult through
 * transformResult. Wallet and POS payments all use payDirectly and differ only in the channel and
 * mode strings in ManualPayRequestBody; POS variants also pass the payment code. App payments use
 * their own endpoints, whose results carry provider data. Only pay sets headers on the shared
 * payApi before its call, while getSupportedCards sends its headers with the request itself.
 */
package com.lorrara.checkout.android.api.pay

import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.SupportedCards
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.pay.ManualPayEmptyResult
import com.lorrara.checkout.android.model.pay.ManualPayResult
import com.lorrara.checkout.android.model.pay.PayResult
import com.lorrara.checkout.android.model.pay.PaymentAndManualPayStatusResult
import com.lorrara.checkout.android.model.pay.request.ManualPayRequestBody
import com.lorrara.checkout.android.model.pay.request.PayRequestBody
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.checkout.sdk.RequestAuthentication
import io.ktor.http.HttpHeaders

/**
 * Holds no state of its own beyond payApi, so every call depends only on its arguments and
 * whatever payApi has been configured with.
 */
internal class RemotePayRepository(private val payApi: PayApi) : PayRepository {

    override suspend fun pay(
        paymentSlipId: String,
        hidePrice: Boolean,
        auth: RequestAuthentication,
        language: String
    ): CoResult<PayResult> {
        // Runs before the request so the auth and language apply to it; it sits outside
        // transformResult, so a failure here is thrown rather than returned as a CoResult.
        payApi.configHeaders(auth, language)
        return transformResult {
            payApi.pay(PayRequestBody(paymentSlipId, hidePrice))
        }
    }

    override suspend fun payWithWallet(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayEmptyResult> = transformResult {
        // Wallet direct payment takes no payment code, so the optional fifth field of the body is
        // left out.
        payApi.payDirectly(
            ManualPayRequestBody(paymentSlipId, payMethodId, "WALLET", "WALLET_DIRECT")
        )
    }

    override suspend fun payWithWalletPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult> = transformResult {
        // POS payments pass the payment code as the fifth field of the body; the channel is WALLET
        // and the mode is WALLET_POS.
        payApi.payDirectly(
            ManualPayRequestBody(paymentSlipId, payMethodId, "WALLET", "WALLET_POS", paymentCode)
        )
    }

    override suspend fun payWithWechatPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult> = transformResult {
        payApi.payDirectly(
            ManualPayRequestBody(paymentSlipId, payMethodId, "WECHAT_PAY", "WECHAT_POS", paymentCode)
        )
    }

    override suspend fun payWithAliPos(
        paymentSlipId: String,
        payMethodId: String,
        paymentCode: String
    ): CoResult<ManualPayEmptyResult> = transformResult {
        payApi.payDirectly(
            ManualPayRequestBody(paymentSlipId, payMethodId, "ALIPAY", "ALIPAY_POS", paymentCode)
        )
    }

    override suspend fun payWithWechatApp(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayResult<WxPayData>> = transformResult {
        // Uses the WeChat endpoint, whose result carries WxPayData instead of the empty result
        // that payDirectly returns.
        payApi.payWithWechat(
            ManualPayRequestBody(
                paymentSlipId,
                payMethodId,
                "WECHAT_PAY",
                "WECHAT_APP"
            )
        )
    }

    override suspend fun payWithAliApp(
        paymentSlipId: String,
        payMethodId: String
    ): CoResult<ManualPayResult<AliPayData>> = transformResult {
        // Same shape as payWithWechatApp, but the channel is ALIPAY and the result carries
        // AliPayData.
        payApi.payWithAli(
            ManualPayRequestBody(
                paymentSlipId,
                payMethodId,
                "ALIPAY",
                "ALIPAY_APP"
            )
        )
    }

    override suspend fun queryPayResult(
        paymentSlipId: String,
        hidePrice: Boolean,
        themeName: String
    ): CoResult<PayResult> = transformResult {
        // Sends hidePrice and themeName with the slip id; pay sends no theme.
        payApi.queryPayResult(paymentSlipId, hidePrice, themeName)
    }

    override suspend fun queryPaymentAndManualPayStatus(
        paymentSlipId: String,
        payId: String
    ): CoResult<PaymentAndManualPayStatusResult> = transformResult {
        payApi.queryPaymentAndManualPayStatus(paymentSlipId, payId)
    }

    override suspend fun getSupportedCards(
        merchantId: String,
        merchantType: String,
        auth: IdentityRequestAuthentication,
        language: String
    ): CoResult<SupportedCards> = transformResult {
        // Language and SSO token are sent as headers for this request only
        payApi.getSupportedCards(merchantId, merchantType) {
            append(HttpHeaders.AcceptLanguage, language)
            // The token is prefixed with "bearer ", so a token "abc" is sent as "bearer abc".
            append("x-mcco-sso-token", "bearer ${auth.ssoToken}")
        }
    }
}
