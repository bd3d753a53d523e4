/*
 * Drives checkout for a single payment slip as a coroutine flow. It starts a payment, polls while
 * the server's next step is "QUERY", and publishes each outcome as a pay state through tryEmit.
 * preLaunchPayment runs this first pass under one timeout and returns the result only when manual
 * payment is needed. manualPay then starts a wallet, Alipay or WeChat payment for the chosen
 * button. checkManualPayStatusWhenThirdSdkPayFinish re-checks the slip and manual-pay status, asks
 * the caller to confirm while the status is still paying, and otherwise falls back to
 * refreshCashierDesk, which reloads the slip and shows the manual-pay state again.
 */
package com.lorrara.checkout.android.client.pay

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.api.LOADING_DURATION
import com.lorrara.checkout.android.api.QUERYING_INTERVAL
import com.lorrara.checkout.android.api.pay.PayRepository
import com.lorrara.checkout.android.client.CheckoutVM
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.pay.ManualPayEmptyResult
import com.lorrara.checkout.android.model.pay.ManualPayResult
import com.lorrara.checkout.android.model.pay.PayResult
import com.lorrara.checkout.android.model.pay.PaymentAndManualPayStatusResult
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.viewmodel.PayActionJumpThirdSdk
import com.lorrara.checkout.android.viewmodel.PayStateComplete
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Every request takes its slip id, price flag and language from param, so one instance serves one
 * payment slip.
 */
internal class PayCashierDeskVM(
    private val repository: PayRepository,
    private val param: PayRequestParam,
    private val payViewModel: PayViewModel
) : CheckoutVM(RequestType.PAY, payViewModel) {
    /**
     * 进行请求状态判断
     * 如果请求成功，获取result
     * 如果请求失败上报失败信息
     */
    private suspend fun <T> transformAndReportError(coResult: CoResult<out T>): T? {
        SdkLog.info("请求状态判断::$coResult")
        return if (coResult.isSuccess()) {
            coResult.receive()
        } else {
            // A failed request becomes PayStateError and a null return, and callers treat that
            // null as the end of the flow.
            tryEmit(PayStateError(coResult.errorCode(), coResult.errorMsg(param.language)))
            null
        }
    }

    /**
     * 发起支付
     */
    private suspend fun payPaymentSlips(): PayResult? {
        val result = repository.pay(
            param.paymentSlipId,
            param.hidePrice,
            param.auth,
            param.language
        )
        return transformAndReportError(result)
    }

    /**
     * 进行支付结果查询
     */
    private suspend fun queryPaymentSlips(): PayResult? {
        val result = repository.queryPayResult(
            param.paymentSlipId,
            param.hidePrice,
            CheckoutWrapper.themeName
        )
        return transformAndReportError(result)
    }

    /**
     * 发起支付并轮询结果，需要手动支付时返回支付结果
     */
    suspend fun preLaunchPayment(): PayResult? {
        return runCatching {
            SdkLog.info("preLaunchPayment::start")
            // workflowTimeout counts seconds, so it is scaled to the milliseconds withTimeout
            // expects. The one budget covers the pay call and every polling round together.
            withTimeout(param.workflowTimeout * CheckoutWrapper.MILLS_OF_ONE_SECOND) {
                SdkLog.info("preLaunchPayment:: in withTimeout")
                var payResult = payPaymentSlips()
                SdkLog.info("preLaunchPayment:: after payPaymentSlips [$payResult]")
                // A null step means either the request failed, with its error already emitted, or
                // the slip finished, with its final states already emitted. In both cases the flow
                // returns null.
                var step =
                    reportErrorWhenNotSuccess(payResult) ?: return@withTimeout null
                // Each poll waits QUERYING_INTERVAL first. Any step other than "QUERY" ends the
                // loop.
                while (step == "QUERY") {
                    delay(QUERYING_INTERVAL)
                    payResult = queryPaymentSlips()
                    step = reportErrorWhenNotSuccess(payResult) ?: return@withTimeout null
                }
                // Only "MANUAL_PAY" hands the result back to the caller. Any other step yields
                // null, and nothing further is emitted here.
                return@withTimeout payResult.takeIf {
                    step == "MANUAL_PAY"
                }
            }
        }.also { result ->
            val error = result.exceptionOrNull()
            SdkLog.info("preLaunchPayment::result $result")
            if (error != null) {
                SdkLog.error(throwable = error)
                // A timeout of the whole flow is reported as 30010, and any other thrown error as
                // 39999, except cancellation, which is passed on. In both cases the method returns null.
                when (error) {
                    is TimeoutCancellationException -> {
                        // This branch must stay above the CancellationException one, because
                        // TimeoutCancellationException is a subclass of CancellationException.
                        tryEmit(PayStateError(30010, i18nErrorMsg(30010, param.language)))
                    }

                    is CancellationException -> throw error

                    else -> {
                        tryEmit(PayStateError(39999, i18nErrorMsg(39999, param.language)))
                    }
                }
            }
        }.getOrNull()
    }

    /**
     * 判断是否走到支付结束，如果走到支付结束，进行支付结果上报，反之则继续后续流程
     * @param payResult
     */
    private suspend fun reportErrorWhenNotSuccess(payResult: PayResult?): String? {
        // A null payResult stays null, which ends the caller's loop.
        return payResult?.let { reportWhenFinish(it) }
    }

    /**
     * 进行支付结束的上报操作
     * @param payResult （支付结果）
     * @return 下一步，支付结束时为null
     */
    private suspend fun reportWhenFinish(payResult: PayResult): String? {
        SdkLog.info("判断整单支付状态::$payResult")
        // On "FINISH", status "SUCCESS" emits PayStateSuccess and any other status emits error
        // 31000. Either way PayStateComplete follows, and null is returned. Any other step is
        // passed back unchanged, for example "QUERY" keeps the caller polling.
        return if (payResult.nextStep == "FINISH") {
            SdkLog.info("支付流程结束")
            if (payResult.paymentSlip.status == "SUCCESS") {
                tryEmit(PayStateSuccess)
            } else {
                tryEmit(
                    PayStateError(
                        31000,
                        i18nErrorMsg(31000, param.language)
                    )
                )
            }
            tryEmit(PayStateComplete)
            null
        } else {
            payResult.nextStep
        }
    }

    /**
     * 发送失败code的统一操作
     * @receiver errorCode
     */
    private suspend fun Int.emitFailWithErrorCode() {
        // The receiver is the error code. For example, 31000.emitFailWithErrorCode() emits
        // PayStateFail(31000, its localized message, true), whereas handleInternalPayStatus passes
        // false for that flag.
        tryEmit(PayStateFail(this, i18nErrorMsg(this, param.language), true))
    }

    /**
     * 判断内部支付请求状态是否成功
     */
    private suspend fun <T> handleInternalPayStatus(coResult: CoResult<out T>): T? {
        SdkLog.info("内部请求状态判断::$coResult")
        return if (coResult.isSuccess()) {
            coResult.receive()
        } else {
            // Failed manual-pay requests emit PayStateFail, not PayStateError, so they are
            // reported differently from failures in the order flow.
            tryEmit(PayStateFail(coResult.errorCode(), coResult.errorMsg(param.language), false))
            null
        }
    }

    /**
     * 判断整单的支付状态
     */
    private suspend fun handleOrderPayStatus(statusResult: PaymentAndManualPayStatusResult): PaymentAndManualPayStatusResult? {
        SdkLog.info("判断整单支付状态::$statusResult")
        // "QUERY" and "MANUAL_PAY" pass the result through for the caller's loop. "FINISH" emits
        // success or fail 31000 and returns null. Any unrecognized step emits fail 39999. Unlike
        // reportWhenFinish, this method never emits PayStateComplete.
        return when (statusResult.paymentSlip.nextStep) {
            "QUERY",
            "MANUAL_PAY" -> {
                statusResult
            }
            "FINISH" -> {
                when (statusResult.paymentSlip.status) {
                    "SUCCESS" -> {
                        tryEmit(PayStateSuccess)
                    }
                    else -> {
                        31000.emitFailWithErrorCode()
                    }
                }
                null
            }
            else -> {
                39999.emitFailWithErrorCode()
                null
            }
        }
    }

    private suspend fun queryManualPayAndHandleNotFinish(payId: String): PaymentAndManualPayStatusResult? {
        val coResult =
            repository.queryPaymentAndManualPayStatus(param.paymentSlipId, payId)
        // The inner return leaves the function with handleOrderPayStatus's value. A failed request
        // skips the let and returns null.
        return handleInternalPayStatus(coResult)?.let { statusResult ->
            return handleOrderPayStatus(statusResult)
        }
    }

    /**
     * 查询手动支付状态
     * @param payId
     */
    private suspend fun queryManualPay(payId: String): CoResult<PaymentAndManualPayStatusResult> {
        // Returns the raw CoResult and emits nothing, leaving the caller to inspect success and
        // payload.
        return repository.queryPaymentAndManualPayStatus(param.paymentSlipId, payId)
    }

    private suspend fun payWithWechatApp(payMethodId: String): ManualPayResult<WxPayData>? {
        val coResult =
            repository.payWithWechatApp(param.paymentSlipId, payMethodId)
        // On success, the result carries the payId and the WeChat data needed to open the app.
        return handleInternalPayStatus(coResult)
    }

    private suspend fun payWithAliApp(payMethodId: String): ManualPayResult<AliPayData>? {
        val coResult =
            repository.payWithAliApp(param.paymentSlipId, payMethodId)
        return handleInternalPayStatus(coResult)
    }

    private suspend fun payWithWallet(
        payMethodId: String,
    ): ManualPayEmptyResult? {
        val coResult =
            repository.payWithWallet(param.paymentSlipId, payMethodId)
        return handleInternalPayStatus(coResult)
    }

    private suspend fun emitManualPay(payId: String, wxPayData: WxPayData?, aliPayData: AliPayData?) {
        // In the calls shown, exactly one of wxPayData and aliPayData is non-null, matching the
        // chosen app.
        tryEmit(PayActionJumpThirdSdk(payId, wxPayData, aliPayData))
    }

    // 当支付完成之后，检查微信、支付宝手动支付状态
    suspend fun checkManualPayStatusWhenThirdSdkPayFinish(
        payId: String,
        confirmBlock: suspend (statusResult: PaymentAndManualPayStatusResult) -> Boolean,
    ) {
        SdkLog.info("当支付完成之后，检查微信、支付宝手动支付状态")
        // The block runs only if the slip still reports "MANUAL_PAY" after its own "QUERY"
        // polling. Finished or failed slips have already emitted their states.
        checkManualPayStatusAndCallbackWhenManualPay(payId) {
            var retryTime = 0
            var queryResult: PaymentAndManualPayStatusResult? = null
            // At most three queries are made. A successful answer other than "PAYING" stops the
            // loop early. The delay follows only a "PAYING" answer, so a failed query is retried
            // at once.
            while (retryTime < 3) {
                val queryResultCoResult = queryManualPay(payId).also {
                    // queryResult takes receive() from every attempt, successful or not, so after
                    // the loop it reflects the last attempt.
                    queryResult = it.receive()
                }
                if (queryResultCoResult.isSuccess()) {
                    val statusResult = queryResultCoResult.receive()
                    when (statusResult?.manualPay?.status) {
                        "PAYING" -> {
                            //支付中，轮询
                            delay(QUERYING_INTERVAL)
                        }
                        else -> {
                            break
                        }
                    }
                }
                retryTime++
            }
            // If the status is still "PAYING", confirmBlock decides. True restarts the whole check
            // recursively, allowing up to three more queries; false reloads the cashier desk. Any
            // other status, or no result, also reloads it.
            queryResult?.let { statusResult ->
                if (statusResult.manualPay?.status == "PAYING") {
                    if (confirmBlock(statusResult)) {
                        checkManualPayStatusWhenThirdSdkPayFinish(payId, confirmBlock)
                    } else {
                        refreshCashierDesk()
                    }
                } else {
                    refreshCashierDesk()
                }
            } ?: refreshCashierDesk()
        }
    }

    private suspend fun checkManualPayStatusAndCallbackWhenManualPay(
        payId: String,
        block: suspend (PaymentAndManualPayStatusResult) -> Unit,
    ) {
        SdkLog.info("当需要手动支付时，检查微信、支付宝手动支付状态")
        var result = queryManualPayAndHandleNotFinish(payId)
        // A null result, meaning an error or a finished slip, ends the loop just as a non-"QUERY"
        // step does.
        while (result?.paymentSlip?.nextStep == "QUERY") {
            delay(QUERYING_INTERVAL)
            result = queryManualPayAndHandleNotFinish(payId)
        }
        result?.let { statusResult ->
            if (statusResult.paymentSlip?.nextStep == "MANUAL_PAY") {
                //需要手动支付时回调
                block(statusResult)
            }
        }
    }

    suspend fun refreshCashierDesk() {
        // Loading is shown for LOADING_DURATION before the first query.
        tryEmit(PayStateLoading)
        delay(LOADING_DURATION)
        var payResult: PayResult? = queryPaymentSlips()
        // Finished slips and request errors are emitted inside reportWhenFinish and
        // queryPaymentSlips, which leaves nextStep null and skips the manual branch.
        var nextStep: String? = payResult?.let { reportWhenFinish(it) }
        while (nextStep == "QUERY") {
            delay(QUERYING_INTERVAL)
            payResult = queryPaymentSlips()
            nextStep = payResult?.let { reportWhenFinish(it) }
        }
        if (nextStep == "MANUAL_PAY") {
            // paymentDetail is set before PayStateManual is emitted, so collectors of that state
            // already see the refreshed detail.
            payViewModel.paymentDetail.value = payResult?.paymentDetail
            tryEmit(PayStateManual())
        }
    }

    suspend fun manualPay(payment: PaymentButton) {
        // PayStateQuerying is emitted for any button. An unmatched paymentMethodType then does
        // nothing more.
        tryEmit(PayStateQuerying)
        //判断支付方式并跳转三方支付SDK
        when (payment.paymentMethodType) {
            "WALLET" -> {
                payWithWallet(
                    payment.paymentMethodId,
                )?.let { result ->
                    //钱包支付直接检查支付状态即可
                    val payId = result.payId
                    // A wallet payment needs no app hand-off. Its status is checked directly, and
                    // the cashier desk is refreshed only if the slip still needs manual payment.
                    checkManualPayStatusAndCallbackWhenManualPay(payId) {
                        //刷新收银台
                        refreshCashierDesk()
                    }
                }
            }
            "ALIPAY" -> {
                // On success, only the jump action with the Alipay data is emitted. Nothing here
                // polls the payment status afterwards.
                payWithAliApp(payment.paymentMethodId)?.let { result ->
                    val payId = result.payId
                    //跳转支付宝SDK
                    emitManualPay(payId, null, result.param)
                }
            }
            "WECHAT_PAY" -> {
                // This mirrors the Alipay branch, with the WeChat data placed in the first slot of
                // the jump action.
                payWithWechatApp(payment.paymentMethodId)?.let { result ->
                    val payId = result.payId
                    //跳转微信SDK
                    emitManualPay(payId, result.param, null)
                }
            }
        }
    }

}
