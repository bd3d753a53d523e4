/*
 * Keys for ThirdPartPay's map, one per supported payment channel.
 */
package com.lorrara.checkout.android.third_pay

enum class ThirdPartPayment() {
    WeChatPay, AliPay
}
