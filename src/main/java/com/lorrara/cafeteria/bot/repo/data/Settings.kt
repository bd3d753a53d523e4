/*
 * Parcels payment settings, a list of payment ints plus an optional checkoutMode flag, which
 * writeToParcel and CREATOR write and read in the same order.
 */
package com.lorrara.cafeteria.bot.repo.data

import android.os.Parcel
import android.os.Parcelable

data class Settings(
        val supportPayments: List<Int>,
        val checkoutMode: Boolean?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(supportPayments.size)
        supportPayments.forEach(parcel::writeInt)
        // The flag is stored as a presence int followed by a value int: null writes 0, true writes
        // 1 then 1, and false writes 1 then 0.
        if (checkoutMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(
                    if (checkoutMode) 1
                    else 0
            )
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Settings> {
            override fun createFromParcel(parcel: Parcel): Settings {
                return Settings(
                        (0 until parcel.readInt()).map { parcel.readInt() },
                        if (parcel.readInt() == 0) null
                        else if (parcel.readInt() == 0) false
                        else true
                )
            }

            override fun newArray(size: Int): Array<Settings?> = arrayOfNulls(size)
        }
    }
}
