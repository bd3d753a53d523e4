/*
 * Holds the relative endpoint paths that RefundApi uses for its refund requests.
 */
package com.lorrara.checkout.android.api.refund

object RefundUrl {

    const val QUERY_REFUND_INFO = "/v1/refund/info/get"
    const val REFUND = "/v1/refund/slip/create"

}
