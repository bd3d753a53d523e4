/*
 * Error payment state carrying a numeric code and a message, written to a Parcel as an int then a
 * string and read back in that order.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class PayStateError(val errorCode: Int, val errorMsg: String) : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayStateError> {
            override fun createFromParcel(parcel: Parcel): PayStateError {
                // Reads in write order; the !! throws NullPointerException if the parcel holds a
                // null string at this position.
                return PayStateError(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PayStateError?> {
                return arrayOfNulls(size)
            }

        }
    }
}
