/*
 * Pairs an integer amount with a currency string, and it can be sent as a Parcelable or handled by
 * kotlinx.serialization.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AmountByCurrency(
    val amount: Int,
    val currency: String
) : Parcelable
