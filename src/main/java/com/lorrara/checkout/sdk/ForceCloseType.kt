package com.lorrara.checkout.sdk

/**
 * One entry per flow CheckoutSDK offers: payment, recharge and refund.
 */
enum class ForceCloseType {
    PAY, // 支付
    RECHARGE, // 充值
    REFUND // 退款
}
