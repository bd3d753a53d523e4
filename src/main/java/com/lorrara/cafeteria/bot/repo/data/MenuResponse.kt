/*
 * Menu reply whose parcel form is exactly the wrapped MenuData's, with nothing written before or
 * after it, so the creator reads it back through MenuData.CREATOR.
 */
package com.lorrara.cafeteria.bot.repo.data

import android.os.Parcel
import android.os.Parcelable

data class MenuResponse(
    val data: MenuData
) : Response(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        data.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<MenuResponse> {
        override fun createFromParcel(parcel: Parcel): MenuResponse {
            return MenuResponse(MenuData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MenuResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static field so Android can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MenuResponse> = Creator()
    }
}
