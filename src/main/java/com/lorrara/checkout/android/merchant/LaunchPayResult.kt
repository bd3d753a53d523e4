/*
 * Launches payment via launchLoopAndHandlePayResult(false), logs completion and returns the
 * resulting PayResult.
 */
package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.pay.PayResult

/**
 * 拉起支付并返回支付结果
 */
internal suspend fun RequestHolder.launchPayResult(): PayResult {
    val payResult = launchLoopAndHandlePayResult(false)
    SdkLog.i("拉起支付处理完毕")
    return payResult
}
