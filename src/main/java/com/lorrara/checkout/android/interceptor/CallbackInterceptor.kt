/*
 * Receives the callback type, result code and message for a payment slip id.
 */
package com.lorrara.checkout.android.interceptor

interface CallbackInterceptor {

    fun callback(paymentSlipId: String, type: Int, code: Int, msg: String?)
}
