/*
 * Holds a tip and a smaller tip as a parcelable BottomState, stored as two strings.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import android.os.Parcelable

data class TimeoutBottomState constructor(val tip: String, val smallTip: String) : BottomState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads tip and then smallTip, so swapping these writes would swap the
        // two fields.
        dest.writeString(tip)
        dest.writeString(smallTip)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeoutBottomState> = object : Parcelable.Creator<TimeoutBottomState> {
            override fun createFromParcel(source: Parcel): TimeoutBottomState {
                // If either string in the parcel is null, the !! throws.
                return TimeoutBottomState(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<TimeoutBottomState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
