/*
 * Loading payment state, a field-free singleton whose parcel form is just one marker int.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayStateLoading : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PayStateLoading> {
        override fun createFromParcel(parcel: Parcel): PayStateLoading {
            // Reading skips past the marker and hands back the same singleton, so identity checks
            // against PayStateLoading still hold.
            parcel.readInt()
            return PayStateLoading
        }

        override fun newArray(size: Int): Array<PayStateLoading?> {
            return arrayOfNulls(size)
        }

    }
}
