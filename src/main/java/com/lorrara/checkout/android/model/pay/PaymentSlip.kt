package com.lorrara.checkout.android.model.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The payment slip a pay or query answers with; status is the slip's payment status (PayStatus).
 */
@Parcelize
@Serializable
data class PaymentSlip(
    val id: String = "",
    val siteId: String = "",
    val currency: String = "",
    val price: String = "",
    val status: String = "",
    val orderState: String = ""
) : Parcelable
