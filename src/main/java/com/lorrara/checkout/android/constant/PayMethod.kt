/*
 * String names for the payment channels a checkout can use.
 */
package com.lorrara.checkout.android.constant

object PayMethod {
    const val ALIPAY = "ALIPAY"
    const val WALLET = "WALLET"
    const val WECHAT_PAY = "WECHAT_PAY"
}
