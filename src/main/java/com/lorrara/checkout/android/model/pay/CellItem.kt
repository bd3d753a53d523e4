/*
 * Holds a cell's colour name, text and optional caption, and parcels them by hand as two strings,
 * then an int flag, then the caption only when the flag is 1.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CellItem(
    val colorName: String,
    val text: String,
    val caption: Caption? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(colorName)
        out.writeString(text)
        // A leading flag marks whether a caption follows
        caption?.also {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<CellItem> {
        override fun createFromParcel(parcel: Parcel): CellItem {
            // The reads follow the write order: colorName, text, then the caption flag, where 0
            // gives a null caption and any other value reads a Caption next.
            return CellItem(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Caption.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CellItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellItem> = Creator()
    }
}
