/*
 * Describes a payment request for one payment slip as a serializable data class.
 */
package com.lorrara.checkout.android.model.pay.request

import com.lorrara.checkout.android.CheckoutWrapper
import kotlinx.serialization.Serializable

/**
 * When omitted, themeName is read from CheckoutWrapper and a new RequestDeviceInfo is built, both
 * at each construction.
 */
@Serializable
data class PayRequestBody(
    val paymentSlipId: String,
    val hidePrice: Boolean,
    val themeName: String = CheckoutWrapper.themeName,
    val deviceInfo: RequestDeviceInfo = RequestDeviceInfo()
)
