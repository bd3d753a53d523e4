/*
 * Currency code and symbol pair, both serializable and Parcelable for passing through Android
 * Bundles.
 */
package com.lorrara.checkout.android.model.recharge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Currency(
    val code: String,
    val symbol: String
) : Parcelable
