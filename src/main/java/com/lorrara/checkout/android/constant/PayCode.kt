/*
 * Integer result codes for payments that did not succeed, all in the 30000 range, which
 * i18nErrorMsg turns into localized messages.
 */
package com.lorrara.checkout.android.constant

/**
 * 支付结果错误码
 */
object PayCode {
    const val REQUEST_PAYMENT_FAILED = 30000
    const val ORDER_NO_QUERY_RESULT = 30001
    const val ORDER_NO_OP = 30002
    const val ORDER_FINISH_WITHOUT_SUCCESS = 30003
    const val NO_WX_PAY_ORDER_INFO = 30005
    const val WX_PAY_FAILED = 30004
    const val ALI_PAY_FAILED = 30006
    const val NO_ALI_PAY_ORDER_INFO = 30007
    const val PAY_OVERTIME = 30008
    const val CANCELLED_OR_PAID = 30009

    /**
     * Codes 30011 to 30018 have no constant here and are matched by their literal values in
     * i18nErrorMsg.
     */
    const val ERROR_OTHER = 30020
}
