/*
 * Relative paths of the three recharge endpoints; RECHARGE serves both payment methods.
 */
package com.lorrara.checkout.android.api.recharge

internal object RechargeUrl {
    const val QUERY_RECHARGE_INFO: String = "/v1/recharge/info/get"
    const val RECHARGE: String = "/v1/recharge/slip/create"
    const val QUERY_RECHARGE_RESULT: String = "/v1/recharge/result/get"
}
