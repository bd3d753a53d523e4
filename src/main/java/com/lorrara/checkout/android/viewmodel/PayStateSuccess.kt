/*
 * Successful payment state as a data-free singleton, parcelled as one marker int and restored as
 * the same object.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayStateSuccess : PayState(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PayStateSuccess> {
        override fun createFromParcel(parcel: Parcel): PayStateSuccess {
            // Reads and discards the marker so the parcel position stays aligned with what was
            // written.
            parcel.readInt()
            return PayStateSuccess
        }

        override fun newArray(size: Int): Array<PayStateSuccess?> {
            return arrayOfNulls(size)
        }

    }
}
