/*
 * Initial payment state, a singleton without fields that is parcelled as one marker int.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayStateInit : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PayStateInit> {
        override fun createFromParcel(parcel: Parcel): PayStateInit {
            // Discards the marker and returns the existing instance rather than creating a new
            // one.
            parcel.readInt()
            return PayStateInit
        }

        override fun newArray(size: Int): Array<PayStateInit?> {
            return arrayOfNulls(size)
        }

    }
}
