/*
 * Wraps a payment's success, fail and complete callbacks. When one of them fires, each interceptor
 * in the list is told first, with the id and a type constant. Then the original callback runs and
 * a log line is written.
 */
package com.lorrara.checkout.android.interceptor

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.log.SdkLog

class CallBackInterceptorWrapper(
    id: String,
    success: (code: Int, msg: String) -> Unit,
    fail: (code: Int, msg: String) -> Unit,
    complete: ((code: Int, msg: String) -> Unit)?
) {

    private val interceptors = mutableListOf<CallbackInterceptor>()

    val successWrapper: (code: Int, msg: String) -> Unit = { code, msg ->
        interceptors.forEach {
            it.callback(id, CALLBACK_TYPE_SUCCESS, code, msg)
        }
        success(code, CheckoutWrapper.i18nString(R.string.common_success))
        SdkLog.info("CheckoutWrapper successWrapper code:$code, msg$msg")
    }
    val failWrapper: (code: Int, msg: String) -> Unit = { code, msg ->
        interceptors.forEach {
            it.callback(id, CALLBACK_TYPE_FAIL, code, msg)
        }
        fail(code, msg)
        SdkLog.info("CheckoutWrapper failWrapper code:$code, msg:$msg")
    }
    val completeWrapper: (code: Int, msg: String) -> Unit = { code, msg ->
        interceptors.forEach {
            it.callback(id, CALLBACK_TYPE_COMPLETE, code, msg)
        }
        complete?.invoke(code, msg)
        SdkLog.info("CheckoutWrapper completeWrapper code:$code, msg$msg, curPaymentSlipId ${CheckoutWrapper.curPaymentSlipId}")
    }

    companion object {
        /**
         * Type values passed to CallbackInterceptor.callback to show which outcome fired.
         */
        const val CALLBACK_TYPE_SUCCESS = 1
        const val CALLBACK_TYPE_FAIL = 2
        const val CALLBACK_TYPE_COMPLETE = 3
    }
}
