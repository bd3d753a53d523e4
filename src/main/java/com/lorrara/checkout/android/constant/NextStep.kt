/*
 * String codes that tell the checkout what to do once a payment response arrives.
 */
package com.lorrara.checkout.android.constant

object NextStep {
    /**
     * 交易结束.
     */
    const val FINISH = "FINISH"

    /**
     * 需要收银台继续进行交易查询
     */
    const val QUERY = "QUERY"

    /**
     * 需要用户在收银台进行人工支付
     */
    const val MANUAL_PAY = "MANUAL_PAY"
}
