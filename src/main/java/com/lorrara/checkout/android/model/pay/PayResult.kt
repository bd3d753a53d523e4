/*
 * Bundles a non-null next-step string, payment detail and payment slip; parcelable and
 * serializable.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PayResult(
    val nextStep: String,
    val paymentDetail: PaymentDetail,
    val paymentSlip: PaymentSlip
) : Parcelable
