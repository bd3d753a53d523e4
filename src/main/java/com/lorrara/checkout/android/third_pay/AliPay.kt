/*
 * Wraps the Alipay SDK behind ThirdPay: pay hands the order string to PayTask.payV2 and reports
 * success from the returned result code.
 */
package com.lorrara.checkout.android.third_pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.AliPayResult

object AliPay : ThirdPay {
    override suspend fun pay(activity: Activity, payData: PayData?): Boolean {
        val alipayResult =
            AliPayResult(PayTask(activity).payV2((payData as AliPayData).orderInfo, true))
        SdkLog.error("支付宝支付结果：" + alipayResult.result)

        // True only when the result string equals "9000"; a null result gives false.
        return alipayResult.result?.equals("9000") ?: false
    }

    override fun isAppInstalled(activity: Activity): Boolean {
        return true
    }

    override fun isNeedWaitForResume(): Boolean {
        return false
    }
}
