/*
 * Dismisses the checkout UI through the router, then tries to emit a close-related failure and
 * finally emits the complete state.
 */
package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayStateComplete

/**
 * 关闭收银台界面
 *
 * @param closeType CloseType 类型
 */
internal fun RequestHolder.closeDialog(closeType: CloseType) {
    SdkLog.i("关闭收银台界面 due to $closeType")
    router.dismiss()

    tryEmitFailByCloseDialog(closeType)
    emitPayState(PayStateComplete)
}
