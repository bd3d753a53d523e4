/*
 * Completed payment state: a stateless singleton that passes through a Parcel and is restored as
 * the same instance.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayStateComplete : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PayStateComplete> {
        override fun createFromParcel(parcel: Parcel): PayStateComplete {
            // Consumes the single marker int so the parcel position matches what was written.
            parcel.readInt()
            return PayStateComplete
        }

        override fun newArray(size: Int): Array<PayStateComplete?> {
            return arrayOfNulls(size)
        }

    }
}
