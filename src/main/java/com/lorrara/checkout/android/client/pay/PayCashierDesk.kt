/*
 * Runs a pay cashier desk as its own lifecycle owner. requestLaunch moves it to RESUMED and sends
 * a pre-launch request; a non-null result shows the desk and emits a manual state. Observers on
 * the view model's state flow handle success, fail and error, and observers on its action flow
 * handle third-party SDK jumps, manual payment, the browser and closing. A close action reports
 * through the stored callback when the close type needs it, dismisses the desk, then destroys the
 * lifecycle. The callback must be registered before any outcome arrives, because it is lateinit.
 */
package com.lorrara.checkout.android.client.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.api.AUTO_CLOSE_DURATION
import com.lorrara.checkout.android.api.pay.PayRepository
import com.lorrara.checkout.android.api.statistics.StatisticsRepository
import com.lorrara.checkout.android.client.CheckoutLifecycleOwner
import com.lorrara.checkout.android.compoenent.ActivityRouter
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.pay.LinkDetail
import com.lorrara.checkout.android.third_pay.ThirdPartPay
import com.lorrara.checkout.android.third_pay.ThirdPartPayment
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayActionInit
import com.lorrara.checkout.android.viewmodel.PayActionJumpThirdSdk
import com.lorrara.checkout.android.viewmodel.PayActionOpenBrowser
import com.lorrara.checkout.android.viewmodel.PayActionSelectPayment
import com.lorrara.checkout.android.viewmodel.PayActionWaitForResume
import com.lorrara.checkout.android.viewmodel.PayState
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.sdk.RequestType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@SuppressWarnings("ComplexInterface")
internal class PayCashierDesk(private val router: ActivityRouter, repository: PayRepository, internal val param: PayRequestParam) :
    CheckoutLifecycleOwner(router, RequestType.PAY) {
    /**
     * The emission is deferred through launchWhenCreated, so it waits until the lifecycle reaches
     * at least CREATED.
     */
    private fun emitState(state: PayState) {
        launchWhenCreated {
            vm.tryEmit(state)
        }
    }

    /**
     * This is declared before the init block, and Kotlin runs initializers in order, so vm already
     * exists when the listeners subscribe.
     */
    internal val vm = PayCashierDeskVM(repository, param, router.provide())

    init {
        listenState()
        listenAction()
    }

    private fun listenState() {
        // The desk observes with itself as owner; states such as PayStateManual fall through to
        // Unit here.
        vm.stateFlow.observe(this) { state ->
            SdkLog.info("PayState 执行 $state")
            when (state) {
                is PayStateSuccess -> {
                    success()
                }
                is PayStateFail -> {
                    fail(state)
                }
                is PayStateError -> {
                    showErrorDialog(state.errorCode, state.errorMsg)
                }
                else -> Unit
            }
        }
    }

    private fun listenAction() {
        vm.actionFlow.observe(this) { payAction ->
            SdkLog.info("payAction 执行 $payAction")
            when (payAction) {
                is PayActionJumpThirdSdk -> handleJumpThirdSdk(payAction)
                is PayActionSelectPayment -> {
                    handleManualPay(payAction)
                }
                is PayActionCloseCashierDesk -> {
                    // Closing needs a coroutine because handleCloseCashierDesk suspends on delay.
                    launch {
                        handleCloseCashierDesk(payAction)
                    }
                }
                is PayActionOpenBrowser -> handleOpenBrowser(payAction.linkDetail)
                else -> Unit
            }
        }
    }

    /**
     * 处理打开浏览器
     */
    private fun handleOpenBrowser(linkDetail: LinkDetail) {
        SdkLog.info("调用打开浏览器::$linkDetail")
        router.openBrowser(linkDetail.url)
    }

    /**
     * 处理手动支付
     */
    private fun handleManualPay(payAction: PayActionSelectPayment) {
        SdkLog.info("调用手动支付::$payAction")
        launchWhenCreated {
            vm.manualPay(payAction.paymentButton)
        }
    }

    override suspend fun onResume() {
        // Only a pending PayActionWaitForResume reacts to resume; every other action is ignored.
        when (val payAction = vm.actionFlow.value) {
            is PayActionWaitForResume -> {
                /**
                 * 等待第三方支付完成时页面 resume 了，重置 action 并检查支付状态
                 */
                SdkLog.info("目前在等待第三方支付完成： $payAction，此时页面resume了")
                // The action is reset before the status check, so a later resume does not start
                // the check a second time.
                vm.tryEmit(PayActionInit)
                resumed(payAction.data.payId)
            }
            else -> {

            }
        }
    }

    internal suspend fun handleCloseCashierDesk(payAction: PayActionCloseCashierDesk) {
        SdkLog.info("处理关闭收银台的操作：$payAction")
        // Only ByUser (30004) and ForceClose (30007) report here; Finish is emitted after success,
        // fail or error has already called the callback.
        when (payAction.closeType) {
            CloseType.ByUser -> callback(30004, 30004.i18nErrorMsg())
            CloseType.ForceClose -> callback(30007, 30007.i18nErrorMsg())
            else -> {}
        }
        // After a visible desk is dismissed, the code waits 300 ms before moving the lifecycle to
        // DESTROYED.
        if (isShow()) {
            dismiss()
            delay(300)
        }
        finish()
    }

    private fun handleJumpThirdSdk(action: PayActionJumpThirdSdk) {
        SdkLog.info("处理跳转到第三方支付sdk")
        // WeChat wins if both payloads are set; if neither is set, nothing happens.
        when {
            action.wxPayData != null -> {
                SdkLog.info("处理跳转到微信")
                // A missing WeChat app fails with 30003 and autoClose false, so fail() refreshes
                // the desk rather than closing it.
                if (!ThirdPartPay.isAppInstalled(activity(), ThirdPartPayment.WeChatPay)) {
                    SdkLog.info("微信 没有安装")
                    launch {
                        vm.tryEmit(PayStateFail(30003, 30003.i18nErrorMsg(), false))
                    }
                    return
                }

                handleWxPay(action)
            }
            action.aliPayData != null -> {
                SdkLog.info("处理跳转到支付宝")
                handleAlipay(action)
            }
        }
    }

    internal suspend fun handleResume(payResult: Boolean, action: PayActionJumpThirdSdk, payment: ThirdPartPayment) {
        // For payments that wait for resume, a false result fails with 30002, and a true result
        // parks the action for onResume to pick up. Other payments check status straight away,
        // whatever the result.
        if (ThirdPartPay.isNeedWaitForResume(payment)) {
            if (!payResult) {
                vm.tryEmit(PayStateFail(30002, 30002.i18nErrorMsg(), false))
                return
            }
            vm.tryEmit(PayActionWaitForResume(action))
        } else {
            resumed(action.payId)
        }
    }

    /**
     * The Alipay call runs on IO, then switches to Main for handleResume; the WeChat call below
     * stays in the launch context.
     */
    private fun handleAlipay(action: PayActionJumpThirdSdk) = launch {
        SdkLog.info("处理跳转到 支付宝")
        launchOnIO {
            // The non-null assertion depends on handleJumpThirdSdk having routed here only when
            // aliPayData is set.
            val result = ThirdPartPay.pay(activity(), ThirdPartPayment.AliPay, action.aliPayData!!)
            SdkLog.info("支付宝的支付结果::$result")
            withContext(Dispatchers.Main) {
                handleResume(result, action, ThirdPartPayment.AliPay)
            }
        }
    }

    private fun handleWxPay(action: PayActionJumpThirdSdk) = launch {
        SdkLog.info("处理跳转到 微信")
        val entity = action.wxPayData!!
        val result = ThirdPartPay.pay(activity(), ThirdPartPayment.WeChatPay, entity)
        SdkLog.info("微信支付结果：$result")
        handleResume(result, action, ThirdPartPayment.WeChatPay)
    }

    /**
     * Success reports code 0 at once. A shown desk stays open for AUTO_CLOSE_DURATION first, and a
     * hidden one closes right away; Finish avoids a second callback.
     */
    private fun success() {
        SdkLog.info("支付成功，收银台${if (isShow()) "展示" else "未展示"}, 关闭dialog")
        callback(0, 0.i18nErrorMsg())
        launchWhenCreated {
            if (isShow()) {
                delay(AUTO_CLOSE_DURATION)
            }
            vm.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
        }
    }

    /**
     * Fail always waits AUTO_CLOSE_DURATION. With autoClose it reports and closes; otherwise it
     * uploads the error and refreshes the desk without calling the callback.
     */
    private fun fail(payStateFail: PayStateFail) {
        launchWhenCreated {
            SdkLog.info("支付失败，2s后 " + (if (payStateFail.autoCloseCashierDesk) "关闭收银台" else "刷新收银台"))
            delay(AUTO_CLOSE_DURATION)
            if (payStateFail.autoCloseCashierDesk) {
                callback(payStateFail.errorCode, payStateFail.errorMsg)
                vm.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
            } else {
                SdkLog.info("支付失败，刷新收银台")
                StatisticsRepository.uploadError(param.auth.ssoToken, param.paymentSlipId, payStateFail.errorCode, payStateFail.errorMsg)
                vm.refreshCashierDesk()
            }
        }
    }

    /**
     * The lambda shows a localized "confirm paid" prompt; the view model decides when to invoke it
     * while checking payId.
     */
    private suspend fun resumed(payId: String) {
        SdkLog.info("跳转到第三方支付，resume了")
        vm.checkManualPayStatusWhenThirdSdkPayFinish(payId) {
            SdkLog.info("跳转到第三方支付，显示confirm")
            val s = CheckoutWrapper.i18nString(R.string.cashier_desk_confirm_paid)
            showConfirm(s)
        }
    }

    /**
     * Error reports first, then shows the error, then closes with Finish, so the callback is not
     * repeated.
     */
    private fun showErrorDialog(errorCode: Int, errorMsg: String) {
        launchWhenCreated {
            callback(errorCode, errorMsg)
            showError(errorCode, errorMsg)
            vm.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
        }
    }

    private fun finish() = moveToState(Lifecycle.State.DESTROYED)

    @SuppressWarnings("TooGenericExceptionCaught")
    override fun requestLaunch() {
        SdkLog.info("请求拉起收银台")
        // Moving to RESUMED first lets the launchWhenCreated blocks in handlePreLaunch and
        // emitState run.
        moveToState(Lifecycle.State.RESUMED)
        handlePreLaunch()
    }

    /**
     * Reading this before callback(...) has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: (Int, String) -> Unit

    /**
     * Each call replaces the previously registered block.
     */
    override fun callback(block: (Int, String) -> Unit) {
        this.callback = block
    }

    private fun handlePreLaunch() = lifecycleScope.launchWhenCreated {
        SdkLog.info("处理收银台拉起之前的请求")
        val result = vm.preLaunchPayment()
        SdkLog.info("处理收银台拉起之前的请求结果为：$result")
        // A null pre-launch result leaves the desk hidden and reports nothing here.
        if (result != null) {
            // The payment detail is stored in the shared view model before show(), so the shown
            // desk has its data.
            viewModel().paymentDetail.value = result.paymentDetail
            show()
            emitState(PayStateManual())
        }
    }

    /**
     * Force close goes through the action flow, so it ends in a 30007 callback, a dismiss and
     * DESTROYED.
     */
    override fun forceClose() {
        launch {
            SdkLog.info("请求强制收起收银台")
            vm.tryEmit(PayActionCloseCashierDesk(CloseType.ForceClose))
        }
    }
}
