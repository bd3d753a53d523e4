/*
 * Runs a top-up flow with Alipay or WeChat Pay. It loads recharge info under a time limit, creates
 * a recharge slip and hands it to the third-party app, then polls the slip's status. Every outcome
 * is reported by emitting a pay state or action through tryEmit. preLaunchRecharge stores the
 * currency that later recharge amounts use. emitRecharge records the slip id, which the next
 * recharge request reuses until refreshVoucherCenter clears it.
 */
package com.lorrara.checkout.android.client.recharge

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.api.QUERYING_INTERVAL
import com.lorrara.checkout.android.api.recharge.RechargeRepository
import com.lorrara.checkout.android.client.CheckoutVM
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.model.recharge.Amount
import com.lorrara.checkout.android.model.recharge.Currency
import com.lorrara.checkout.android.model.recharge.QueryRechargeResult
import com.lorrara.checkout.android.model.recharge.RechargeInfo
import com.lorrara.checkout.android.model.recharge.RechargeResult
import com.lorrara.checkout.android.viewmodel.PayActionJumpThirdSdk
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateRecharge
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.android.viewmodel.RechargeReturnPaymentsState
import com.lorrara.checkout.android.viewmodel.RechargeTimeoutState
import com.lorrara.checkout.sdk.RequestType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Talks to RechargeRepository for network calls and writes loaded recharge info into the shared
 * PayViewModel's rechargeDetail.
 */
internal class VoucherCenterVM(
    private val repository: RechargeRepository,
    private val param: RechargeRequestParam,
    private val rechargeViewModel: PayViewModel
) : CheckoutVM(RequestType.RECHARGE, rechargeViewModel) {
    /**
     * Only preLaunchRecharge assigns this, so it stays null until that call finishes;
     * refreshVoucherCenter does not update it.
     */
    private var currency: Currency? = null
    /**
     * Set by emitRecharge and sent as rechargeSlipId with the next Alipay or WeChat request;
     * refreshVoucherCenter resets it to null.
     */
    private var lastRechargeSlipId: String? = null

    /**
     * The limit is in seconds, scaled to milliseconds; for example, a workflowTimeout of 30 allows
     * 30 × MILLS_OF_ONE_SECOND ms. A null from launchRechargeInfo has already emitted
     * PayStateError and is returned as is.
     */
    suspend fun preLaunchRecharge(): RechargeInfo? = runCatching {
        SdkLog.info("preLaunchRecharge::start")
        withTimeout(param.workflowTimeout * CheckoutWrapper.MILLS_OF_ONE_SECOND) {
            SdkLog.info("preLaunchRecharge:: in withTimeout")
            launchRechargeInfo().apply {
                // Assigned even when the info is null, which resets currency to null.
                currency = this?.currency
                SdkLog.info("preLaunchRecharge:: after launchRechargeInfo [${this}]")
            }
        }
    }.apply {
        SdkLog.info("preLaunchRecharge::result $this")
        // runCatching also catches the TimeoutCancellationException from withTimeout. A timeout
        // emits error 30013 and any other exception emits 39999, except cancellation, which is
        // passed on; either way the method returns null.
        exceptionOrNull()?.run {
            SdkLog.error(throwable = this)
            when (this) {
                is TimeoutCancellationException -> tryEmit(
                    PayStateError(
                        30013,
                        i18nErrorMsg(
                            30013,
                            param.language
                        )
                    )
                )
                is CancellationException -> throw this
                else -> tryEmit(
                    PayStateError(
                        39999,
                        i18nErrorMsg(
                            39999,
                            param.language
                        )
                    )
                )
            }
        }
    }.getOrNull()


    /**
     * Emits PayStateQuerying first. A failed recharge call has already emitted PayStateFail and
     * returns null, so no jump action follows. An unrecognised paymentMethodType emits nothing
     * further, so the state stays at querying.
     */
    suspend fun launchRecharge(amount: Long, paymentButton: PaymentButton) {
        tryEmit(PayStateQuerying)
        when (paymentButton.paymentMethodType) {
            "ALIPAY" ->
                rechargeWithAliApp(amount, paymentButton.paymentMethodId)?.run {
                    // Inside run, param resolves to the RechargeResult receiver's member, not the
                    // class's RechargeRequestParam; it is passed as the AliPayData.
                    emitRecharge(rechargeSlipId, aliPayData = param)
                }

            "WECHAT_PAY" ->
                rechargeWithWechatApp(amount, paymentButton.paymentMethodId)?.run {
                    // Here param is likewise the RechargeResult's WxPayData, not the request
                    // parameter.
                    emitRecharge(rechargeSlipId, wxPayData = param)
                }

            else -> {

            }
        }
    }

    /**
     * Polls in rounds. While the status stays PROCESSING, a round makes at most 3 queries: query,
     * delay, count 1, query, delay, count 2, query, delay, count 3, then stop. If the status is
     * still PROCESSING, confirmBlock decides whether to start another round. Nothing limits how
     * many rounds run.
     */
    suspend fun checkRechargeResult(
        rechargeSlipId: String,
        confirmBlock: suspend (QueryRechargeResult) -> Boolean
    ) {
        SdkLog.info("当充值完成之后，检查微信、支付宝 付款 状态")
        var count = 0
        // Query up to 3 times while the payment is still processing
        var rechargeResult: QueryRechargeResult? = queryRechargeResult(rechargeSlipId)
        while (rechargeResult?.status == "PROCESSING") {
            delay(QUERYING_INTERVAL)
            // The break comes after the delay, so a full round waits 3 intervals but queries only
            // 3 times.
            if (++count >= 3) break
            rechargeResult = queryRechargeResult(rechargeSlipId)
        }
        // A null means the query failed and PayStateFail was already emitted, so no further state
        // is sent.
        rechargeResult ?: return
        // A status other than the four listed emits nothing.
        when (rechargeResult.status) {
            "PROCESSING" -> {
                // true recurses into a new polling round; false emits RechargeReturnPaymentsState.
                val isPolling = confirmBlock(rechargeResult)
                if (isPolling) {
                    checkRechargeResult(rechargeSlipId, confirmBlock)
                } else {
                    tryEmit(
                        RechargeReturnPaymentsState
                    )
                }
            }

            "SUCCESS" ->
                tryEmit(PayStateSuccess)
            "TIMEOUT" ->
                tryEmit(RechargeTimeoutState)
            "FAILED" -> {
                tryEmit(
                    PayStateFail(
                        39999,
                        i18nErrorMsg(
                            39999,
                            param.language
                        ),
                        autoCloseCashierDesk = false
                    )
                )
            }
        }
    }

    /**
     * PayStateRecharge is emitted even when loading fails. In that case PayStateError was emitted
     * first and rechargeDetail is set to null.
     */
    suspend fun refreshVoucherCenter() {
        tryEmit(PayStateLoading)
        rechargeViewModel.rechargeDetail.value = launchRechargeInfo()
        // Clearing the id makes the next recharge request go out without a previous slip id.
        lastRechargeSlipId = null
        tryEmit(PayStateRecharge)
    }

    /**
     * Callers pass exactly one of wxPayData or aliPayData. The slip id is stored before the jump
     * action is emitted, so a retry after returning from the third-party app sends it.
     */
    private suspend fun emitRecharge(
        rechargeSlipId: String,
        wxPayData: WxPayData? = null,
        aliPayData: AliPayData? = null
    ) {
        lastRechargeSlipId = rechargeSlipId
        tryEmit(PayActionJumpThirdSdk(rechargeSlipId, wxPayData, aliPayData))
    }


    /**
     * Any failure returns null after emitting a state. Internal calls emit PayStateFail with
     * autoCloseCashierDesk = false, and other calls emit PayStateError.
     */
    private suspend fun <T> CoResult<T>.preHandleRechargeConfig(
        isInternal: Boolean = true
    ): T? {
        SdkLog.info("获取充值配置判断::$this")
        return when {
            isSuccess() ->
                receive()
            // The tryEmit result is discarded and null is returned in its place.
            isInternal ->
                tryEmit(
                    PayStateFail(
                        errorCode(),
                        errorMsg(param.language),
                        autoCloseCashierDesk = false
                    )
                ).run { null }
            else ->
                tryEmit(PayStateError(errorCode(), errorMsg(param.language))).run { null }
        }
    }

    /**
     * Uses isInternal = false, so a failure emits PayStateError rather than PayStateFail.
     */
    private suspend fun launchRechargeInfo(): RechargeInfo? {
        return repository.queryRechargeInfo(
            param.accountId,
            param.auth,
            param.language
        ).preHandleRechargeConfig(isInternal = false)
    }

    /**
     * The amount's currency code comes from the stored currency, or orEmpty when none has been
     * loaded.
     */
    private suspend fun rechargeWithAliApp(
        amount: Long,
        paymentMethodId: String
    ): RechargeResult<AliPayData>? =
        repository.rechargeWithAlipay(
            accountId = param.accountId,
            amount = Amount(amount, currency?.code.orEmpty()),
            paymentMethodId = paymentMethodId,
            rechargeSlipId = lastRechargeSlipId
        ).preHandleRechargeConfig()

    private suspend fun rechargeWithWechatApp(
        amount: Long,
        paymentMethodId: String
    ): RechargeResult<WxPayData>? =
        repository.rechargeWithWechatPay(
            accountId = param.accountId,
            amount = Amount(amount, currency?.code.orEmpty()),
            paymentMethodId = paymentMethodId,
            rechargeSlipId = lastRechargeSlipId
        ).preHandleRechargeConfig()

    /**
     * A failed query emits PayStateFail without auto-closing, and the null result ends
     * checkRechargeResult.
     */
    private suspend fun queryRechargeResult(rechargeSlipId: String): QueryRechargeResult? =
        repository.queryRechargeResult(rechargeSlipId)
            .preHandleRechargeConfig()
}
