/*
 * Holds a payment method's icon URL, name, type and regex strings, in parcelable and serializable
 * form.
 */
package com.lorrara.checkout.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PaymentIdentity(
    val iconUrl: String,
    val method: String,
    val name: String,
    val regexes: List<String>,
    val type: String
) : Parcelable
