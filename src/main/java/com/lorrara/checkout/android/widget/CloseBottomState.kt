/*
 * Bottom state holding a single text label, parcelled as one string. The Parcel constructor reads
 * back what writeToParcel wrote, and its !! throws NullPointerException if a null string is read.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

data class CloseBottomState(
    val text: String
) : BottomState() {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloseBottomState> {
        override fun createFromParcel(parcel: Parcel): CloseBottomState {
            return CloseBottomState(parcel)
        }

        override fun newArray(size: Int): Array<CloseBottomState?> {
            return arrayOfNulls(size)
        }
    }
}
