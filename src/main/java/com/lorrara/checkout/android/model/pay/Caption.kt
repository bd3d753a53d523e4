/*
 * Carries a color name and text that kotlinx.serialization can serialize and Android can pass as a
 * Parcel, with Creator reading fields back in write order.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Caption(val colorName: String, val text: String) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(colorName)
            // Both fields are strings, so swapping this order or the read order would silently
            // exchange colorName and text instead of failing.
            writeString(text)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Caption> = Creator()
    }

    class Creator : Parcelable.Creator<Caption> {
        override fun createFromParcel(parcel: Parcel): Caption {
            // Each `!!` throws if a null string was read, so both fields must have been written as
            // non-null.
            return Caption(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Caption?> {
            return arrayOfNulls(size)
        }
    }
}
