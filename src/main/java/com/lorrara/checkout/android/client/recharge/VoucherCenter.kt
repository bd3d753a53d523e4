/*
 * Drives a recharge screen whose lifecycle is owned by this class. requestLaunch moves the
 * lifecycle to RESUMED, fetches the pre-launch recharge detail and shows the dialog only when that
 * detail is non-null. Two observers, registered at construction, route the view model's state and
 * action flows. Failures and timeouts refresh the screen, while errors and success report through
 * the callback and emit a close action. Third-party pay actions start WeChat or Alipay, and every
 * close path ends by moving the lifecycle to DESTROYED.
 */
package com.lorrara.checkout.android.client.recharge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.api.AUTO_CLOSE_DURATION
import com.lorrara.checkout.android.api.recharge.RechargeRepository
import com.lorrara.checkout.android.api.statistics.StatisticsRepository
import com.lorrara.checkout.android.client.CheckoutLifecycleOwner
import com.lorrara.checkout.android.compoenent.ActivityRouter
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.third_pay.ThirdPartPay
import com.lorrara.checkout.android.third_pay.ThirdPartPayment
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayActionJumpThirdSdk
import com.lorrara.checkout.android.viewmodel.PayActionWaitForResume
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateRecharge
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.RechargeAmountAction
import com.lorrara.checkout.android.viewmodel.RechargeTimeoutState
import com.lorrara.checkout.sdk.RequestType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class VoucherCenter(
    router: ActivityRouter,
    val param: RechargeRequestParam,
    repository: RechargeRepository
) :
    CheckoutLifecycleOwner(router, RequestType.RECHARGE) {

    private val vm: VoucherCenterVM = VoucherCenterVM(repository, param, router.provide())

    /**
     * Being lateinit, this must be set through callback() before success, error or close handling
     * runs, or invoking it throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: (Int, String) -> Unit

    /**
     * The observers are attached here so that they exist before requestLaunch or any view model
     * emission can happen.
     */
    init {
        listenState()
        listenAction()
    }

    override fun requestLaunch() {
        SdkLog.info("请求拉起充值中心")
        // The lifecycle is raised before handlePreLaunch because launchWhenCreated suspends its
        // block until the lifecycle is at least CREATED.
        moveToState(Lifecycle.State.RESUMED)
        handlePreLaunch()
    }

    override suspend fun onResume() {
        // This only reacts when the latest action is PayActionWaitForResume, meaning handleResume
        // asked to wait for the page to come back from the third-party app.
        vm.actionFlow.value.let {
            if (it is PayActionWaitForResume) {
                SdkLog.info("目前在等待第三方充值完成： ${it}，此时页面resume了")
                resumed(it.data.payId)
            }
        }
    }

    private fun listenState() {
        vm.stateFlow.observe(this) { state ->
            SdkLog.info("PayState 执行 $state")
            when (state) {
                is PayStateFail -> fail(state.errorCode, state.errorMsg)
                is PayStateSuccess -> success()
                is PayStateError -> showErrorDialog(state.errorCode, state.errorMsg)
                is RechargeTimeoutState -> timeout()
                else -> Unit
            }
        }
    }

    /**
     * A failure does not close the screen: it waits AUTO_CLOSE_DURATION, uploads the error code
     * and message, then reloads the voucher center so the user can retry.
     */
    private fun fail(code: Int, msg: String) = launchWhenCreated {
        SdkLog.info("充值失败，2s后 刷新充值中心")
        delay(AUTO_CLOSE_DURATION)
        StatisticsRepository.uploadRechargeError(param.auth.ssoToken, param.accountId, code, msg)
        vm.refreshVoucherCenter()
    }

    private fun timeout() = launchWhenCreated {
        SdkLog.info("充值超时，2s后 刷新充值中心")
        delay(AUTO_CLOSE_DURATION)
        vm.refreshVoucherCenter()
    }

    /**
     * The caller hears the error first, then the error is shown. The Finish close falls into the
     * ignored branch of handleCloseCashierDesk, so the callback is not invoked a second time.
     */
    private fun showErrorDialog(errorCode: Int, errorMsg: String) = launchWhenCreated {
        callback.invoke(errorCode, errorMsg)

        showError(errorCode, errorMsg)
        vm.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
    }

    private fun resumed(payId: String) {
        SdkLog.info("跳转到第三方充值，resume了")
        launchWhenCreated {
            vm.checkRechargeResult(payId, {
                SdkLog.info("跳转到第三方充值，显示confirm")
                showConfirm(CheckoutWrapper.i18nString(R.string.cashier_desk_confirm_paid))
            })
        }
    }

    private fun success() {
        SdkLog.info("充值成功，充值中心${if (isShow()) "展示" else "未展示"}, 关闭dialog")
        // Code 0 is reported immediately. The close is delayed by AUTO_CLOSE_DURATION only when
        // the dialog is visible, and Finish triggers no further callback.
        callback.invoke(0, 0.i18nErrorMsg())
        launchWhenCreated {
            if (isShow()) {
                delay(AUTO_CLOSE_DURATION)
            }
            vm.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
        }
    }

    private fun listenAction() {
        vm.actionFlow.observe(this) { action ->
            SdkLog.info("payAction 执行 $action")
            when (action) {
                is RechargeAmountAction -> handleRechargeAmount(action)
                is PayActionJumpThirdSdk -> handleJumpThirdSdk(action)
                is PayActionCloseCashierDesk -> launch {
                    handleCloseCashierDesk(action)
                }
                else -> Unit
            }
        }
    }

    private fun handleRechargeAmount(action: RechargeAmountAction) {
        SdkLog.info("调用手动充值::$action")
        launchWhenCreated {
            vm.launchRecharge(action.amount, action.paymentButton)
        }
    }

    private fun handleJumpThirdSdk(action: PayActionJumpThirdSdk) {
        SdkLog.info("处理跳转到第三方充值sdk")
        // WeChat data is checked before Alipay data. When both are null, nothing happens and no
        // state is emitted.
        when {
            action.wxPayData != null -> {
                SdkLog.info("处理跳转到微信")
                // When WeChat is missing, PayStateFail 30003 is emitted and handleWxPay is
                // skipped. listenState then routes this into fail, which refreshes the screen
                // after the delay.
                if (ThirdPartPay.isAppInstalled(activity(), ThirdPartPayment.WeChatPay).not()) {
                    SdkLog.info("微信 没有安装")
                    launch {
                        vm.tryEmit(PayStateFail(30003, 30003.i18nErrorMsg(), false))
                    }
                    return
                }
                handleWxPay(action)
            }
            action.aliPayData != null -> {
                SdkLog.info("处理跳转到充值宝")
                handleAlipay(action)
            }
        }
    }

    private fun handleWxPay(action: PayActionJumpThirdSdk) = launch {
        SdkLog.info("处理跳转到 微信")
        val payResult = ThirdPartPay.pay(
            activity(),
            ThirdPartPayment.WeChatPay,
            action.wxPayData!!
        )
        SdkLog.info("微信支付结果：${payResult}")
        return@launch handleResume(payResult, action, ThirdPartPayment.WeChatPay)
    }

    private fun handleAlipay(action: PayActionJumpThirdSdk) = launch {
        SdkLog.info("处理跳转到 支付宝")
        // The Alipay call runs through launchOnIO, and handleResume is then run on
        // Dispatchers.Main. The WeChat call is made directly inside launch.
        launchOnIO {
            val payResult = ThirdPartPay.pay(
                activity(),
                ThirdPartPayment.AliPay,
                action.aliPayData!!
            )
            SdkLog.info("支付宝的支付结果::${payResult}")
            withContext(Dispatchers.Main) {
                handleResume(payResult, action, ThirdPartPayment.AliPay)
            }
        }
    }

    /**
     * payResult:
     * true：说明 调用成功，但。。。并不准确。
     * false：说明 未能正常调起支付sdk，状态为失败
     */
    private suspend fun handleResume(
        payResult: Boolean,
        action: PayActionJumpThirdSdk,
        payment: ThirdPartPayment
    ) {
        // For payments that wait for resume, a false result emits PayStateFail 30002, and a true
        // result emits PayActionWaitForResume for onResume to pick up later. Other payments check
        // the result right away through resumed.
        if (ThirdPartPay.isNeedWaitForResume(payment)) {
            if (payResult.not()) {
                vm.tryEmit(PayStateFail(30002, 30002.i18nErrorMsg(), false))
            } else {
                vm.tryEmit(PayActionWaitForResume(action))
            }
        } else {
            resumed(action.payId)
        }
    }

    private suspend fun handleCloseCashierDesk(action: PayActionCloseCashierDesk) {
        SdkLog.info("处理关闭充值中心的操作：$action")
        // ForceClose reports 30007 and ByUser reports 30004. Finish and any other type report
        // nothing, because success and error already invoked the callback.
        when (action.closeType) {
            CloseType.ForceClose -> {
                // 调用方强制关闭充值中心
                callback.invoke(30007, 30007.i18nErrorMsg())
            }
            CloseType.ByUser -> {
                // 用户手动关闭
                callback.invoke(30004, 30004.i18nErrorMsg())
            }
            else -> {
                // 忽略
            }
        }
        // A visible dialog is dismissed and given 300 ms before the lifecycle is destroyed. A
        // hidden one goes straight to finish.
        if (isShow()) {
            dismiss()
            delay(300)
        }
        finish()
    }

    private fun handlePreLaunch() = lifecycleScope.launchWhenCreated {
        SdkLog.info("处理充值中心拉起之前的请求")
        val rechargeDetail = vm.preLaunchRecharge()
        SdkLog.info("处理充值中心拉起之前的请求结果为：$rechargeDetail")
        // When the detail is null, the dialog is never shown and PayStateRecharge is never
        // emitted, so the lifecycle stays RESUMED with nothing on screen.
        if (rechargeDetail != null) {
            viewModel().rechargeDetail.value = rechargeDetail
            show()
            vm.tryEmit(PayStateRecharge)
        }
    }

    private fun finish() {
        // Reaching DESTROYED ends the observers registered with this owner.
        moveToState(Lifecycle.State.DESTROYED)
    }

    override fun callback(block: (Int, String) -> Unit) {
        this.callback = block
    }

    /**
     * The ForceClose action flows through listenAction into handleCloseCashierDesk, which reports
     * 30007, dismisses the dialog if shown, and finishes.
     */
    override fun forceClose() {
        launch {
            SdkLog.info("请求强制收起 充值中心")
            vm.tryEmit(PayActionCloseCashierDesk(CloseType.ForceClose))
        }
    }
}
