/*
 * String codes that pair a payment channel with how it is reached: directly, inside an app, or at
 * a point of sale.
 */
package com.lorrara.checkout.android.constant

object PaymentScene {
    const val WALLET_DIRECT = "WALLET_DIRECT"
    const val WECHAT_APP = "WECHAT_APP"
    const val ALIPAY_APP = "ALIPAY_APP"
    const val WECHAT_POS = "WECHAT_POS"
    const val ALIPAY_POS = "ALIPAY_POS"
    const val WALLET_POS = "WALLET_POS"
}
