/*
 * Sends a WeChat pay request: pay builds and registers a fresh IWXAPI for the order's appId, keeps
 * it in wxApi, then sends a PayReq filled from WxPayData. Its Boolean reflects only whether the
 * request was sent, so callers wait for resume to learn the outcome.
 */
package com.lorrara.checkout.android.third_pay

import android.app.Activity
import com.lorrara.checkout.android.isAppInstalled
import com.lorrara.checkout.android.model.WxPayData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.delay

object WxPay : ThirdPay {
    var wxApi: IWXAPI? = null

    override suspend fun pay(activity: Activity, payData: PayData?): Boolean {
        // payData must be a WxPayData; null or any other type makes the cast throw.
        val data = (payData as WxPayData)

        WXAPIFactory.createWXAPI(activity.applicationContext, data.appId).apply {
            registerApp(data.appId)
            wxApi = this
        }

        delay(500)
        return wxApi?.sendReq(PayReq().apply {
            appId = data.appId
            partnerId = data.partnerId
            prepayId = data.prepayId
            packageValue = data.`package`
            nonceStr = data.nonceStr
            timeStamp = data.timeStamp
            sign = data.paySign
        }) ?: false
    }

    override fun isAppInstalled(activity: Activity): Boolean {
        return activity.isAppInstalled(ThirdPartPay.PACKAGE_NAME_WECHAT)
    }

    override fun isNeedWaitForResume(): Boolean {
        return true
    }
}
