/*
 * Wraps one order-info string as PayData that can be parcelled between Android components or
 * serialized.
 */
package com.lorrara.checkout.android.model

import android.os.Parcelable
import com.lorrara.checkout.android.third_pay.PayData
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AliPayData(
    val orderInfo: String
) : PayData, Parcelable
