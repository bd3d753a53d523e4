/*
 * A data-free BottomState singleton whose parcel holds one placeholder int.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

object SuccessBottomState : BottomState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SuccessBottomState> = object : Parcelable.Creator<SuccessBottomState> {
        override fun createFromParcel(source: Parcel): SuccessBottomState {
            // Reads the placeholder so the parcel position matches what writeToParcel wrote, then
            // returns the one shared instance.
            source.readInt()
            return SuccessBottomState
        }

        override fun newArray(size: Int): Array<SuccessBottomState?> {
            return arrayOfNulls(size)
        }
    }
}
