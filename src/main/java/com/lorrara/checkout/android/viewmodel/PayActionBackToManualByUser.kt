/*
 * Stateless singleton action that is parcelled as a single int marker and always reads back as
 * this same instance.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayActionBackToManualByUser : PayAction() {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The object has no state; only a marker value is written
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<PayActionBackToManualByUser> {
        override fun createFromParcel(parcel: Parcel): PayActionBackToManualByUser {
            // The marker is read and discarded so the parcel position moves past what
            // writeToParcel wrote, and its value is never checked.
            parcel.readInt()
            return PayActionBackToManualByUser
        }

        override fun newArray(size: Int): Array<PayActionBackToManualByUser?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField val CREATOR: Parcelable.Creator<PayActionBackToManualByUser> = Creator()
}
