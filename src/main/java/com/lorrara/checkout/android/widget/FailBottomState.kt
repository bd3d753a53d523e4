/*
 * Bottom state carrying an integer code and a message. writeToParcel writes the int before the
 * string, and the Parcel constructor reads them in that same order; changing the order on only one
 * side would misread the data.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

data class FailBottomState(
    val code: Int,
    val msg: String
) : BottomState() {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FailBottomState> {
        override fun createFromParcel(parcel: Parcel): FailBottomState {
            return FailBottomState(parcel)
        }

        override fun newArray(size: Int): Array<FailBottomState?> {
            return arrayOfNulls(size)
        }
    }
}
