/*
 * Action carrying a scanned code string, parcelled as that one string.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class PayActionReceiveScanCode(val code: String) : PayAction() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
    }

    class Creator : Parcelable.Creator<PayActionReceiveScanCode> {
        override fun createFromParcel(parcel: Parcel): PayActionReceiveScanCode {
            // A null string read from the parcel throws at !! because code is non-null. An empty
            // string round-trips unchanged.
            return PayActionReceiveScanCode(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PayActionReceiveScanCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayActionReceiveScanCode> = Creator()
    }
}
