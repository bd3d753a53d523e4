/*
 * Defines the string keys for each kind of balance a payment can draw on, kept as compile-time
 * constants in one object.
 */
package com.lorrara.checkout.android.constant

object BalanceType {
    //外部账户
    const val EXTERNAL = "EXTERNAL"
    //信用额度
    const val CREDIT = "CREDIT"
    //补助
    const val SUBSIDY = "SUBSIDY"
    //优惠券
    const val DISCOUNT = "DISCOUNT"
    //普通个人余额
    const val GENERAL_PERSONAL_BALANCE = "GENERAL_PERSONAL_BALANCE"
    //定向个人余额
    const val SPECIAL_PERSONAL_BALANCE = "SPECIAL_PERSONAL_BALANCE"
}
