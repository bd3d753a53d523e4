/*
 * Querying payment state, kept as a singleton with no data; its parcel form is one marker int.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayStateQuerying : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PayStateQuerying> {
        override fun createFromParcel(parcel: Parcel): PayStateQuerying {
            // Consumes that int to keep the read position in step, then returns the singleton.
            parcel.readInt()
            return PayStateQuerying
        }

        override fun newArray(size: Int): Array<PayStateQuerying?> {
            return arrayOfNulls(size)
        }

    }
}
