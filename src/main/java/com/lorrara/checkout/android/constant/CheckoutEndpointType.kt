/*
 * Holds the string values for which kind of endpoint a checkout payment is made from.
 */
package com.lorrara.checkout.android.constant

object CheckoutEndpointType {
    const val USER = "User"//个人用户付款
    const val MERCHANT_SINGLE_SCREEN = "MerchantSingleScreen"//商户单屏付款
    const val MERCHANT_DOUBLE_SCREEN = "MerchantDoubleScreen"//商户双屏付款
}
