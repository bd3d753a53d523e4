/*
 * Holds a paid amount and a balance as Long values, plus optional subsidy text that defaults to
 * empty.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Balance(
    val pay: Long,
    val balance: Long,
    val subsidy: String? = ""
) : Parcelable
