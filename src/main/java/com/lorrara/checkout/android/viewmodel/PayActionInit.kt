/*
 * Stateless singleton action, parcelled as one int marker. Its creator consumes that int and
 * returns the same object.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object PayActionInit : PayAction() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The object has no state; only a marker value is written
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<PayActionInit> {
        override fun createFromParcel(parcel: Parcel): PayActionInit {
            // Reading the int keeps later reads aligned with the single int that was written, even
            // though the value is ignored.
            parcel.readInt()
            return PayActionInit
        }

        override fun newArray(size: Int): Array<PayActionInit?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PayActionInit> = Creator()
}
