/*
 * Holds relative endpoint paths under /v1 for paying, querying status, manual pay and supported
 * card codes.
 */
package com.lorrara.checkout.android.api.pay

internal object PayUrl {
    const val PAY = "/v1/payment-slips/pay"
    const val QUERY_PAY = "/v1/payment-slips/query"
    const val QUERY_MANUAL_PAY = "/v1/payment-slips/show-status"
    const val MANUAL_PAY = "/v1/manual-pay/pay"
    const val SUPPORT_CARD = "/v1/merchant/support/codes"
}
