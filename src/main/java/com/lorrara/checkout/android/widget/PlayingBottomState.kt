/*
 * Holds a single text value as a parcelable BottomState, stored in the parcel as one string.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

data class PlayingBottomState constructor(val text: String) : BottomState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayingBottomState> = object : Parcelable.Creator<PlayingBottomState> {
            override fun createFromParcel(source: Parcel): PlayingBottomState {
                // The !! throws if the parcel holds a null where the text string should be.
                return PlayingBottomState(source.readString()!!)
            }

            override fun newArray(size: Int): Array<PlayingBottomState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
