package com.lorrara.checkout.sdk

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lorrara.checkout.android.CheckoutWrapper

/**
 * Public entry point. Every call is forwarded unchanged to CheckoutWrapper; this object keeps no
 * state beyond that reference.
 */
object CheckoutSDK {
    private val delegate = CheckoutWrapper
    /**
     * The whole param is handed to the delegate; none of its fields are checked here.
     */
    fun init(context: Context, param: CheckoutSdkParam) {
        delegate.init(context, param)
    }
    /**
     * 发起支付
     *
     * @param activity activity实例
     * @param paymentSlipId 小票号
     * @param auth 认证信息
     * @param language 语言，默认简体中文
     * @param success 支付成功的回调
     * @param fail 支付失败的回调
     * @param complete 支付结束的回调
     */
    fun requestPayment(
        activity: androidx.fragment.app.FragmentActivity, paymentSlipId: String,
        auth: RequestAuthentication, language: String = "zh-CN",
        hidePrice: Boolean = false,
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        // The activity is wrapped as a Router, so both payment overloads reach the same delegate
        // method. success and fail are required; complete may be null.
        delegate.requestPayment(
            activity.asRouter(),
            paymentSlipId, auth, language,hidePrice,
            success, fail, complete)
    }

    /**
     * 发起支付
     *
     * @param router 支持activity或者fragment
     * @param paymentSlipId 小票号
     * @param auth 认证信息
     * @param language 语言，默认简体中文
     * @param success 支付成功的回调
     * @param fail 支付失败的回调
     * @param complete 支付结束的回调
     */
    fun requestPayment(
        router: Router,
        paymentSlipId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        hidePrice: Boolean = false,
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        // Same delegate call as the activity overload, with the router passed as given.
        delegate.requestPayment(
            router, paymentSlipId, auth, language,
            hidePrice, success, fail, complete
        )
    }

    /**
     * closeType goes to the delegate unchanged; this object does not check which request is open.
     */
    fun forceClose(closeType: RequestType) {
        delegate.forceClose(closeType)
    }

    /**
     * 发起充值
     *
     * @param router 支持activity或者fragment
     * @param accountId 账户ID
     * @param auth 认证信息
     * @param language 语言，默认简体中文
     * @param success 充值成功的回调
     * @param fail 充值失败的回调
     * @param complete 充值结束的回调
     */
    fun requestRecharge(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        // Recharge has no hidePrice option; only the payment calls pass one.
        delegate.requestRecharge(
            router, accountId, auth, language,
            success, fail, complete
        )
    }

    /**
     * 发起充值
     *
     * @param activity 传入activity实例
     * @param accountId 账户ID
     * @param auth 认证信息
     * @param language 语言，默认简体中文
     * @param success 充值成功的回调
     * @param fail 充值失败的回调
     * @param complete 充值结束的回调
     */
    fun requestRecharge(
        activity: FragmentActivity,
        accountId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        // Same as the router overload once the activity is wrapped.
        delegate.requestRecharge(
            activity.asRouter(), accountId, auth, language,
            success, fail, complete
        )
    }

    /**
     * 发起退款
     *
     * @param router 支持activity或者fragment
     * @param accountId 账户ID
     * @param auth 认证信息
     * @param language 语言，默认简体中文
     * @param success 退款成功的回调
     * @param fail 退款失败的回调
     * @param complete 退款结束的回调
     */
    fun requestRefund(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        // Refund is keyed by accountId, not by a payment slip id.
        delegate.requestRefund(
            router, accountId, auth, language,
            success, fail, complete
        )
    }

    /**
     * 发起退款
     *
     * @param activity activity实例
     * @param accountId 账户ID
     * @param auth 认证信息
     * @param language 语言，默认简体中文
     * @param success 退款成功的回调
     * @param fail 退款失败的回调
     * @param complete 退款结束的回调
     */
    fun requestRefund(
        activity: FragmentActivity,
        accountId: String,
        auth: RequestAuthentication,
        language: String = "zh-CN",
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        delegate.requestRefund(
            activity.asRouter(), accountId, auth, language,
            success, fail, complete
        )
    }
}
