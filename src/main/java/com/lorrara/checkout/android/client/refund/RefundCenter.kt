/*
 * Drives a refund flow as a lifecycle owner. requestLaunch resumes the lifecycle and runs a
 * pre-launch query through RefundCenterVM, which shows the UI only on a non-null result. The view
 * model's state emissions report success, failure or errors to the registered callback. Its action
 * emissions either start a refund for an amount or close the UI. Every close funnels into
 * handleCloseCashierDesk, which ends by moving to DESTROYED; callback must be set before any
 * result is reported, since onResult is lateinit.
 */
package com.lorrara.checkout.android.client.refund

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.api.AUTO_CLOSE_DURATION
import com.lorrara.checkout.android.api.refund.RefundRepository
import com.lorrara.checkout.android.client.CheckoutLifecycleOwner
import com.lorrara.checkout.android.compoenent.ActivityRouter
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateRecharge
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.RefundAmountAction
import com.lorrara.checkout.sdk.RequestType
import kotlinx.coroutines.delay

internal class RefundCenter(
    router: ActivityRouter,
    val param: RefundRequestParam,
    repository: RefundRepository
) : CheckoutLifecycleOwner(router, RequestType.REFUND) {

    private val refundCenterVM = RefundCenterVM(repository, param,router.provide())
    /**
     * Assigned only by callback; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onResult :(Int,String)->Unit
    override suspend fun onResume() {}
    /**
     * Both observers are attached at construction, before requestLaunch can cause any view-model
     * emission.
     */
    init {
        listenState()
        listenAction()
    }

    override fun requestLaunch() {
        SdkLog.info("请求拉起退款中心")
        // Reaching RESUMED also satisfies the CREATED condition that the launchWhenCreated block
        // in handlePreLaunch waits for.
        moveToState(Lifecycle.State.RESUMED)
        handlePreLaunch()
    }

    override fun callback(block: (code: Int, msg: String) -> Unit) {
        onResult = block
    }

    override fun forceClose() {
        launch {
            SdkLog.info("请求强制收起 退款")
            refundCenterVM.tryEmit(PayActionCloseCashierDesk(CloseType.ForceClose))
        }

    }

    private fun listenState() =
        refundCenterVM.stateFlow.observe(this) {
            SdkLog.info("PayState 执行 $it")
            when (it) {
                is PayStateSuccess -> {
                    success()
                }
                is PayStateFail -> {
                    fail(it)
                }
                is PayStateError -> {
                    showErrorDialog(it.errorCode,it.errorMsg)
                }
                else -> Unit
            }
        }

    private fun showErrorDialog(errorCode: Int, errorMsg: String){
        // The error is reported here; the following Finish close adds no second callback.
        launchWhenCreated {
            onResult(errorCode, errorMsg)
            showError(errorCode,errorMsg)
            refundCenterVM.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
        }
    }

    private fun success() {
        SdkLog.info("退款申请提交成功，2s 关闭退款中心")
        // Code 0 marks success; the delay applies only while the UI is shown, so a hidden center
        // closes at once.
        onResult(0, 0.i18nErrorMsg())
        launchWhenCreated {
            if (isShow()) {
                delay(AUTO_CLOSE_DURATION)
            }
            refundCenterVM.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
        }
    }

    private fun fail(it: PayStateFail) {
        SdkLog.info("退款申请提交失败，2s后 关闭退款中心")
        onResult(it.errorCode, it.errorMsg)
        // Waits AUTO_CLOSE_DURATION in every case, then closes only when autoCloseCashierDesk is
        // true; otherwise the center stays open.
        launchWhenCreated {
            delay(AUTO_CLOSE_DURATION)
            if (it.autoCloseCashierDesk) {
                refundCenterVM.tryEmit(PayActionCloseCashierDesk(CloseType.Finish))
            }
        }
    }

    private fun listenAction() =
        refundCenterVM.actionFlow.observe(this) {
            SdkLog.info("payAction 执行 $it")
            when (it) {
                is RefundAmountAction -> handleRefundAmount(it)
                is PayActionCloseCashierDesk -> {
                    // Launched because handleCloseCashierDesk suspends during its post-dismiss
                    // delay.
                    launch { handleCloseCashierDesk(it) }
                }
                else -> Unit
            }
        }

    private fun handleRefundAmount(action: RefundAmountAction) {
        SdkLog.info("调用手动退款::$action")
        launchWhenCreated {
            refundCenterVM.launchRefund(action.amount)
        }
    }

    private suspend fun handleCloseCashierDesk(action: PayActionCloseCashierDesk) {
        SdkLog.info("处理关闭退款中心的操作：$action")
        // ByUser reports 30004 and ForceClose reports 30007; Finish reports nothing here, because
        // the success, fail and error paths have already called onResult.
        when (action.closeType) {
            CloseType.ByUser -> {
                onResult(
                    30004,
                    30004.i18nErrorMsg()
                )
            }
            CloseType.ForceClose -> {
                onResult(
                    30007,
                    30007.i18nErrorMsg()
                )
            }
            else -> {

            }
        }

        // When shown, destruction follows dismissal after 300 ms; when hidden, the lifecycle is
        // destroyed immediately.
        if (isShow()) {
            dismiss()
            delay(300)
        }
        finish()
    }

    /**
     * 在拉起退款中心之前的操作
     */
    private fun handlePreLaunch() = lifecycleScope.launchWhenCreated {
        SdkLog.info("处理退款中心拉起之前的请求")
        val result = refundCenterVM.preLaunchRefund()
        SdkLog.info("处理退款中心拉起之前的请求结果为：$result")
        // On a null result nothing is shown, and this method emits nothing further.
        if (result != null) {
            viewModel().refundDetail.value = result
            show()
            // PayStateRecharge is emitted only after the refund detail is stored and show has been
            // called.
            refundCenterVM.tryEmit(PayStateRecharge)
        }
    }


    private fun finish() {
        moveToState(Lifecycle.State.DESTROYED)
    }
}
