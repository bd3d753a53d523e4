/*
 * Describes one payment method button that can be serialized and passed between Android components
 * as a Parcelable.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field is a required non-null String, and nothing here validates the colour, icon or regex
 * format.
 */
@Serializable
@Parcelize
data class PaymentButton(
    val backgroundColor: String,
    val icon: String,
    val paymentMethodId: String,
    val paymentMethodType: String,
    val title: String,
    val regex: String,
) : Parcelable
