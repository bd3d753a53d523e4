/*
 * Failed payment state with a code, a message and a flag that defaults to true; it parcels the
 * three fields in a fixed order, storing the flag as an int.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class PayStateFail(val errorCode: Int, val errorMsg: String, val autoCloseCashierDesk: Boolean = true) : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
        // The Boolean is stored as 1 or 0, and reading treats any nonzero int as true, so 1
        // becomes true and 0 becomes false.
        parcel.writeInt(if (autoCloseCashierDesk) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayStateFail> {
            override fun createFromParcel(parcel: Parcel): PayStateFail {
                return PayStateFail(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PayStateFail?> {
                return arrayOfNulls(size)
            }

        }
    }
}
