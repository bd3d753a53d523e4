/*
 * Bottom state with a single text field. It is written to the parcel as one string and rebuilt by
 * CREATOR through the Parcel constructor, which throws NullPointerException if a null string is
 * read.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

data class EnableBottomState(
    val text: String,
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

    companion object CREATOR : Parcelable.Creator<EnableBottomState> {
        override fun createFromParcel(parcel: Parcel): EnableBottomState {
            return EnableBottomState(parcel)
        }

        override fun newArray(size: Int): Array<EnableBottomState?> {
            return arrayOfNulls(size)
        }
    }
}
