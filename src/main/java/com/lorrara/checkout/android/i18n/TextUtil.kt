/*
 * Extension functions that turn a resource id or a payment result code into text for a language
 * tag. The tag defaults to "zh-CN", and every lookup goes through CheckoutWrapper.getString.
 * i18nErrorMsg maps each code to one of a fixed set of message resources with a when expression.
 */
package com.lorrara.checkout.android.i18n

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.constant.PayCode

fun Int.i18nString(language: String = "zh-CN"): String = CheckoutWrapper.getString(this, language)

fun Int.i18nFormatString(language: String = "zh-CN", formatArg: String? = null): String =
    CheckoutWrapper.getString(this, formatArg, language)

@JvmName("i18nErrorMsgOfCode")
fun i18nErrorMsg(code: Int, language: String = "zh-CN"): String = code.i18nErrorMsg(language)

fun Int.i18nErrorMsg(language: String = "zh-CN"): String {
    // Codes with no branch, such as 30000 or ERROR_OTHER 30020, reach else and give the generic
    // pay-failure message.
    return when (this) {
        // A code of 0 means success.
        0 -> R.string.error_msg_success.i18nString(language)
        PayCode.ORDER_NO_OP, PayCode.ORDER_FINISH_WITHOUT_SUCCESS -> {
            R.string.error_msg_not_available.i18nString(language)
        }
        PayCode.NO_WX_PAY_ORDER_INFO -> {
            R.string.error_msg_unknown_swipe_code.i18nString(language)
        }
        PayCode.WX_PAY_FAILED -> {
            R.string.error_msg_cancel_by_user.i18nString(language)
        }
        PayCode.ALI_PAY_FAILED -> {
            R.string.error_msg_internal.i18nString(language)
        }
        PayCode.NO_ALI_PAY_ORDER_INFO -> {
            R.string.error_msg_cancel_force_close.i18nString(language)
        }
        // These codes are literals with no PayCode constant, so 30012, for example, gives the
        // recharge-failure message.
        30011, 30012, 30013 -> {
            R.string.error_msg_recharge_fail.i18nString(language)
        }
        30014, 30015 -> {
            R.string.error_msg_recharge_close.i18nString(language)
        }
        30016, 30017, 30018 -> {
            R.string.error_msg_refund_fail.i18nString(language)
        }

        else -> R.string.error_msg_pay_fail.i18nString(language)
    }
}
