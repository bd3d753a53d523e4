/*
 * Returns the flow to the manual pay page, optionally showing a failure state first, then emitting
 * loading and refreshing the manual pay details.
 */
package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import kotlinx.coroutines.delay

/**
 * 回到手动支付主页
 *
 * 需要显示错误界面时，先显示错误界面一段时间，然后再自动回到手动支付主页
 */
internal suspend fun RequestHolder.backToPayStateManual(isShowFail: Boolean, errorCode: Int, errorMessage: String) {
    SdkLog.i("回到手动支付主页, 是否显示错误界面=$isShowFail，errorCode=$errorCode")
    if (isShowFail) {
        emitPayState(PayStateFail(errorCode, errorMessage))
        // Keeps the failure state on screen for the auto-close duration before loading replaces
        // it.
        delay(RequestConstants.AUTO_CLOSE_DURATION.inWholeMilliseconds)
    }
    emitPayState(PayStateLoading)
    handleRefreshManualPayDetail()
}
