/*
 * Bottom state that carries only its label text. writeToParcel stores that one string, and CREATOR
 * rebuilds the object through the Parcel constructor, whose !! throws NullPointerException if the
 * stored string is null.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

data class DisableBottomState(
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

    companion object CREATOR : Parcelable.Creator<DisableBottomState> {
        override fun createFromParcel(parcel: Parcel): DisableBottomState {
            return DisableBottomState(parcel)
        }

        override fun newArray(size: Int): Array<DisableBottomState?> {
            return arrayOfNulls(size)
        }
    }
}
