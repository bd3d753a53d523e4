/*
 * Carries a shop's settings status string, which Shop compares with its open constant. It is
 * parceled as one string, and createFromParcel reads that same single string back, so writing and
 * reading must stay one field each in matching order.
 */
package com.lorrara.cafeteria.bot.repo.data

import android.os.Parcel
import android.os.Parcelable

data class ShopSettings(
    val status: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopSettings> = object : Parcelable.Creator<ShopSettings> {
            override fun createFromParcel(parcel: Parcel): ShopSettings {
                val status = parcel.readString()
                return ShopSettings(
                    status!!
                )
            }

            override fun newArray(size: Int): Array<ShopSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
