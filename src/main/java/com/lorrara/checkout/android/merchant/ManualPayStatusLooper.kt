/*
 * Polls payment and manual-pay status for one payment slip and pay id until polling is no longer
 * needed. nextStep and manualPayStatus start from the initial result and are updated each round,
 * and loop() recomputes shouldLoop from them. A failed query yields ShowFailAndReturn, a null
 * result from the handler yields HandledExit, and a stop condition or an inactive scope yields
 * Return.
 */
package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.pay.PaymentAndManualPayStatusResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ManualPayStatusLooper(

    private val coroutineScope: CoroutineScope,
    private val paymentSlipId: String,
    private val payId: String,
    paymentAndManualPayStatusResult: PaymentAndManualPayStatusResult,
    private val paymentSlipHandler: PaymentSlipHandler,
    private val language: String
) {


    private var shouldLoop: Boolean = false
    private var nextStep: String = paymentAndManualPayStatusResult.paymentSlip.nextStep
    private var manualPayStatus: String = paymentAndManualPayStatusResult.manualPay?.status ?: ""

    /**
     * Polling continues while the main slip is at QUERY, or at MANUAL_PAY with the sub-order
     * PAYING; for example MANUAL_PAY with a null manualPay gives an empty status and stops it.
     */
    private fun obtainLoopStatus(): Boolean {
        return if (nextStep == "QUERY") {
            SdkLog.i(msg = "主单处于轮询状态")
            true
        } else if (isLoopByManualPayQuerying(manualPayStatus)) {
            SdkLog.i(msg = "子单处于轮询状态")
            true
        } else {
            SdkLog.i(msg = "停止手动支付状态轮询， nextStep=$nextStep, manualPayStatus=$manualPayStatus")
            false
        }
    }

    private fun isLoopByManualPayQuerying(
        manualPayStatus: String
    ) = nextStep == "MANUAL_PAY" && manualPayStatus == "PAYING"

    private fun updateLoopStatus() {
        shouldLoop = obtainLoopStatus()
    }

    internal suspend fun loop(): InternalErrorBehavior {
        SdkLog.i(msg = "开始手动支付状态轮询，nextStep=$nextStep, manualPayStatus=$manualPayStatus")

        updateLoopStatus()
        // The check runs before the first delay, so a result that needs no polling returns at once
        // without any query.
        if (!shouldLoop || !coroutineScope.isActive) {
            return InternalErrorBehavior.Return
        }

        while (true) {
            delay(RequestConstants.QUERY_INTERVAL_DURATION.inWholeMilliseconds)

            val manualPayStatusResult = queryManualPay(paymentSlipId, payId)
            // A null payload means the query failed; its error code and its message in the given
            // language are returned for display.
            val paymentAndManualPayStatusResolve = manualPayStatusResult.receive() ?: return InternalErrorBehavior.ShowFailAndReturn(
                manualPayStatusResult.errorCode(),
                manualPayStatusResult.errorMsg(language)
            )

            val paymentSlip = paymentAndManualPayStatusResolve.paymentSlip
            val manualPay = paymentAndManualPayStatusResolve.manualPay

            // A missing manual-pay record becomes an empty status, which never counts as PAYING.
            manualPayStatus = manualPay?.status ?: ""

            // 返回 null 表示主单已处理完毕，结束轮询
            val nextStep = paymentSlipHandler.handlePaymentSlip(
                nextStep = paymentSlip.nextStep,
                status = paymentSlip.status,
                isBeforeManualState = false
            ) ?: break

            // The handler's result replaces the stored step so that updateLoopStatus judges the
            // latest state.
            this.nextStep = nextStep
            updateLoopStatus()
            if (!shouldLoop || !coroutineScope.isActive) {
                return InternalErrorBehavior.Return
            }
        }

        return InternalErrorBehavior.HandledExit
    }

    private suspend fun queryManualPay(
        paymentSlipId: String,
        payId: String
    ) = CheckoutWrapper.payRepository.queryPaymentAndManualPayStatus(paymentSlipId, payId)

}
