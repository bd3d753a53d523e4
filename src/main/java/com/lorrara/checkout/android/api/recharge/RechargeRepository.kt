/*
 * Declares the suspend recharge operations as a Repository, each reporting success or failure
 * through CoResult. The flow loads recharge info for an account, creates a slip with Alipay or
 * WeChat Pay, and then queries the result by slip id. Here the ids are non-null, unlike the
 * nullable arguments RechargeApi accepts.
 */
package com.lorrara.checkout.android.api.recharge

import com.lorrara.checkout.android.api.Repository
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.recharge.Amount
import com.lorrara.checkout.android.model.recharge.QueryRechargeResult
import com.lorrara.checkout.android.model.recharge.RechargeInfo
import com.lorrara.checkout.android.model.recharge.RechargeResult
import com.lorrara.checkout.sdk.RequestAuthentication

internal interface RechargeRepository : Repository {
    suspend fun queryRechargeInfo(
        accountId: String,
        auth: RequestAuthentication,
        language: String
    ): CoResult<RechargeInfo>

    /**
     * 向服务器请求下单
     */
    suspend fun rechargeWithAlipay(
        accountId: String,
        amount: Amount,
        paymentMethodId: String,
        rechargeSlipId: String? = null
    ): CoResult<RechargeResult<AliPayData>>

    /**
     * Same inputs as rechargeWithAlipay; only the returned payment data type differs.
     */
    suspend fun rechargeWithWechatPay(
        accountId: String,
        amount: Amount,
        paymentMethodId: String,
        rechargeSlipId: String? = null
    ): CoResult<RechargeResult<WxPayData>>

    suspend fun queryRechargeResult(rechargeSlipId: String): CoResult<QueryRechargeResult>
}
