/*
 * Recharge payment state as a singleton without fields, written to a Parcel as a single marker
 * int.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayStateRecharge : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PayStateRecharge> {
        override fun createFromParcel(parcel: Parcel): PayStateRecharge {
            parcel.readInt()
            // Returns the existing object after the marker is consumed, so identity comparisons
            // with PayStateRecharge match.
            return PayStateRecharge
        }

        override fun newArray(size: Int): Array<PayStateRecharge?> {
            return arrayOfNulls(size)
        }

    }
}
