/*
 * Holds one account's pay and balance amounts and an optional subsidy label, and can be saved with
 * kotlinx serialization or passed through an Android Parcel; the parcel writer and CREATOR use the
 * same field order: pay, balance, subsidy.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class OldPayAccount(
    val pay: Long,
    val balance: Long,
    val subsidy: String? = ""
) : Parcelable {
    /**
     * Returns the fixed default label when subsidy is null or empty, so callers never get a blank
     * name.
     */
    val subsidyName get() = if (subsidy.isNullOrEmpty()) "企业补贴" else subsidy

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pay)
        parcel.writeLong(balance)
        parcel.writeString(subsidy)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OldPayAccount> {
            override fun createFromParcel(parcel: Parcel) =
                OldPayAccount(parcel.readLong(), parcel.readLong(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<OldPayAccount>(size)
        }
    }
}
