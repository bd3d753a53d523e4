/*
 * Kinds of checkout request: pay, recharge and refund.
 */
package com.lorrara.checkout.sdk

enum class RequestType {
    /**
     * 支付
     */
    PAY,

    /**
     * 充值
     */
    RECHARGE,

    /**
     * 退款
     */
    REFUND
}
