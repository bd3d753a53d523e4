/*
 * Holds a notice text, two color names and a nested LinkDetail. writeToParcel flattens it into a
 * Parcel as three strings followed by the LinkDetail's own fields, and CREATOR reads them back in
 * the same order. When not given, the color names default to PaletteColor names.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.ui.PaletteColor
import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    val text: String,
    val fontColorName: String = PaletteColor.PRIMARY.colorName,
    val backgroundColorName: String = PaletteColor.FUNCTIONAL_INFO.colorName,
    val linkDetail: LinkDetail
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(fontColorName)
        parcel.writeString(backgroundColorName)
        // LinkDetail writes its fields inline here, so they follow the three strings directly.
        linkDetail.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notice> = object : Parcelable.Creator<Notice> {
            override fun createFromParcel(parcel: Parcel): Notice {
                return Notice(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcelableCreator<LinkDetail>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Notice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
