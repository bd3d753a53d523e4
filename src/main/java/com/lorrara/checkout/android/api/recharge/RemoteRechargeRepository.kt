/*
 * Implements RechargeRepository by passing each operation to RechargeApi inside transformResult,
 * tagged with RequestType.RECHARGE, so every method returns a CoResult. Only queryRechargeInfo
 * receives authentication and language, and it hands them to api.configHeaders before making its
 * request. The other three methods call the API without setting headers here. The Alipay and
 * WeChat Pay methods differ only in the channel strings put into RechargeRequest and the API
 * method they call, and both forward the optional rechargeSlipId as given.
 */
package com.lorrara.checkout.android.api.recharge

import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.WxPayData
import com.lorrara.checkout.android.model.recharge.Amount
import com.lorrara.checkout.android.model.recharge.QueryRechargeResult
import com.lorrara.checkout.android.model.recharge.RechargeInfo
import com.lorrara.checkout.android.model.recharge.RechargeRequest
import com.lorrara.checkout.android.model.recharge.RechargeResult
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType

internal class RemoteRechargeRepository(private val api: RechargeApi) : RechargeRepository {

    override suspend fun queryRechargeInfo(
        accountId: String,
        auth: RequestAuthentication,
        language: String
    ): CoResult<RechargeInfo> {
        // Called ahead of transformResult so any header state it sets is in place before
        // api.queryRechargeInfo runs.
        api.configHeaders(auth, language)
        return transformResult(RequestType.RECHARGE) {
            api.queryRechargeInfo(accountId)
        }
    }

    override suspend fun rechargeWithAlipay(accountId: String,
                                            amount: Amount,
                                            paymentMethodId: String,
                                            rechargeSlipId: String?): CoResult<RechargeResult<AliPayData>> {
        return transformResult(RequestType.RECHARGE) {
            // The two string constants bind this request to the Alipay app channel, and a null
            // rechargeSlipId is passed through unchanged.
            val request = RechargeRequest(accountId, amount, "ALIPAY_APP", paymentMethodId, "ALIPAY", rechargeSlipId)
            api.rechargeAlipay(request)
        }
    }

    override suspend fun rechargeWithWechatPay(accountId: String,
                                               amount: Amount,
                                               paymentMethodId: String,
                                               rechargeSlipId: String?): CoResult<RechargeResult<WxPayData>> {
        return transformResult(RequestType.RECHARGE) {
            val request = RechargeRequest(accountId, amount, "WECHAT_APP", paymentMethodId, "WECHAT_PAY", rechargeSlipId)
            api.rechargeWechat(request)
        }
    }

    override suspend fun queryRechargeResult(rechargeSlipId: String): CoResult<QueryRechargeResult> {
        return transformResult(RequestType.RECHARGE) {
            api.queryRecharge(rechargeSlipId)
        }
    }
}
