/*
 * Stateless singleton bottom state. writeToParcel writes the int 1, which createFromParcel reads
 * and discards to keep the read position aligned, then returns the same object instead of a new
 * one.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

object InitBottomState : BottomState() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField
    val CREATOR: Parcelable.Creator<InitBottomState> = object : Parcelable.Creator<InitBottomState> {
        override fun createFromParcel(parcel: Parcel): InitBottomState {
            parcel.readInt()
            return InitBottomState
        }

        override fun newArray(size: Int): Array<InitBottomState?> {
            return arrayOfNulls(size)
        }
    }
}
