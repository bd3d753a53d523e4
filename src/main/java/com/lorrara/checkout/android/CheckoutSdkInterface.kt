package com.lorrara.checkout.android

import android.content.Context
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

/**
 * SDK 对于外部调用的接口
 */
interface CheckoutSdkInterface {

    /**
     * 初始化 SDK
     *
     * @see CheckoutSdkParam
     */
    fun init(context: Context, param: CheckoutSdkParam)

    /**
     * 发起结算收银台请求
     *
     * @param router 结算中心域名配置
     * @param paymentSlipId 支付账单号
     * @param auth 校验正确性参数
     *
     * @see Router
     * @see RequestAuthentication
     */
    fun requestPayment(
        router: Router,
        paymentSlipId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        hidePrice: Boolean = false,
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)? = null
    )

    /**
     * 充值
     *
     * @param router 结算中心域名配置
     * @param accountId 充值账户id
     * @param auth 校验正确性参数
     *
     * @see Router
     */
    fun requestRecharge(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)? = null
    )


    /**
     * 退款
     *
     * @param router 结算中心域名配置
     * @param accountId 账户id
     * @param auth 校验正确性参数
     *
     * @see Router
     */
    fun requestRefund(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)? = null
    )

    /**
     * 强制关闭 SDK 界面
     */
    fun forceClose(closeType: RequestType = RequestType.PAY)
}
