/*
 * Routes each ThirdPartPayment to its ThirdPay implementation through one mutable map, seeded with
 * WxPay and AliPay when the object is first used. pay, isAppInstalled and isNeedWaitForResume each
 * look up the entry and return false when none is mapped.
 */
package com.lorrara.checkout.android.third_pay

import android.app.Activity
import com.lorrara.checkout.android.log.SdkLog

object ThirdPartPay {
    const val PACKAGE_NAME_ALIPAY = "com.eg.android.AlipayGphone"
    const val PACKAGE_NAME_WECHAT = "com.tencent.mm"

    private val map = mutableMapOf<ThirdPartPayment, ThirdPay>().apply {
        put(ThirdPartPayment.WeChatPay, WxPay)
        put(ThirdPartPayment.AliPay, AliPay)
    }.also {
        SdkLog.info("第三方支付配置了$it")
    }

    suspend fun pay(activity: Activity, payment: ThirdPartPayment, payData: PayData?): Boolean {
        SdkLog.error("调用第三方支付，支付方式$payment, 支付数据$payData")
        return map[payment]?.pay(activity, payData) ?: false
    }

    fun isAppInstalled(activity: Activity, payment: ThirdPartPayment): Boolean {
        return map[payment]?.isAppInstalled(activity) ?: false
    }

    fun isNeedWaitForResume(payment: ThirdPartPayment): Boolean {
        return map[payment]?.isNeedWaitForResume() ?: false
    }

    /**
     * Replaces the seeded implementation for that payment, or adds one; later lookups use it.
     */
    fun configPayment(payment: ThirdPartPayment, thirdPay: ThirdPay) {
        map[payment] = thirdPay
    }
}
