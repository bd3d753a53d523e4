/*
 * Runs a refund in two calls: preLaunchRefund queries refund info from the repository under a
 * timeout and keeps its currency, then launchRefund sends the amount in that currency and emits a
 * success or fail state. Both requests pass through preHandleRefundConfig, which returns the
 * payload on success, or emits an error state and returns null. preLaunchRefund should run first,
 * since refund reads the currency it stores.
 */
package com.lorrara.checkout.android.client.refund

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.api.refund.RefundRepository
import com.lorrara.checkout.android.client.CheckoutVM
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.recharge.Amount
import com.lorrara.checkout.android.model.recharge.Currency
import com.lorrara.checkout.android.model.recharge.RefundInfo
import com.lorrara.checkout.android.model.recharge.RefundResult
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class RefundCenterVM(
    private val repository: RefundRepository,
    private val param: RefundRequestParam,
    refundVM: PayViewModel
) : CheckoutVM(RequestType.REFUND, refundVM) {

    /**
     * Written only by preLaunchRefund; while it is null, refund sends an empty currency code.
     */
    private var currency: Currency? = null

    suspend fun preLaunchRefund(): RefundInfo? {
        val result = kotlin.runCatching {
            SdkLog.info("preLaunchRefund::start")
            // workflowTimeout is given in seconds
            withTimeout(param.workflowTimeout * CheckoutWrapper.MILLS_OF_ONE_SECOND) {
                SdkLog.info("preLaunchRefund:: in withTimeout")
                val balance = launchRefundInfo()
                SdkLog.info("preLaunchRefund:: after withTimeout")
                currency = balance?.currency
                balance
            }
        }
        SdkLog.info("preLaunchRefund::result $result")
        result.onFailure {
            SdkLog.error(throwable = it)
            // The timeout branch must come before the CancellationException one because
            // TimeoutCancellationException is its subclass; other cancellations are rethrown so
            // the caller's scope stops, and every other error maps to 39999.
            when (it) {
                is TimeoutCancellationException -> PayStateError(30018, i18nErrorMsg(30018, param.language)).also { state -> tryEmit(state) }
                is CancellationException -> throw it
                else -> PayStateError(39999, i18nErrorMsg(39999, param.language)).also { state -> tryEmit(state) }
            }
        }
        // Null after any failure, or when the query succeeded but returned no info.
        return result.getOrNull()
    }

    suspend fun launchRefund(amount: Long) {
        tryEmit(PayStateQuerying)
        val refundResult = refund(amount)
        // Success needs a non-empty slip id, else it fails with 39999; a failed call has already
        // emitted its state in preHandleRefundConfig.
        refundResult?.let { res ->
            if (res.balanceRefundSlipId.isNotEmpty()) tryEmit(PayStateSuccess)
            else tryEmit(PayStateFail(39999, i18nErrorMsg(39999, param.language), true))
        }
    }

    /**
     * Returns the payload on success; otherwise emits PayStateFail with its flag set when
     * isInternal is true, or PayStateError when it is false, and returns null.
     */
    private suspend fun <T : Any> preHandleRefundConfig(coResult: CoResult<T?>, isInternal: Boolean = true): T? {
        SdkLog.info("获取退款配置判断::$coResult")
        return if (coResult.isSuccess()) coResult.receive() else {
            if (isInternal) tryEmit(PayStateFail(coResult.errorCode(), coResult.errorMsg(param.language), true)) else tryEmit(PayStateError(coResult.errorCode(), coResult.errorMsg(param.language)))
            null
        }
    }

    private suspend fun launchRefundInfo(): RefundInfo? {
        val result = repository.queryRefundInfo(param.accountId, param.auth, param.language)
        return preHandleRefundConfig(result, false)
    }

    private suspend fun refund(amount: Long): RefundResult? {
        // With no stored currency, the amount goes out with an empty code.
        val result = repository.refund(param.accountId, Amount(amount, currency?.code ?: ""))
        // A success without a result has no slip id either.
        return preHandleRefundConfig(result, true) ?: RefundResult("").takeIf { result.isSuccess() }
    }

}
