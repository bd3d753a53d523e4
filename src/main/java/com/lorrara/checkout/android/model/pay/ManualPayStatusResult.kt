/*
 * Moves a pay id and its status string between Android components: writeToParcel writes both
 * strings in a fixed order, and CREATOR reads them back in that same order to rebuild the object.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ManualPayStatusResult(val payId: String, val status: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payId)
        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ManualPayStatusResult> = object : Parcelable.Creator<ManualPayStatusResult> {
            override fun createFromParcel(parcel: Parcel): ManualPayStatusResult {
                // Reads payId and then status, matching the write order in writeToParcel; `!!`
                // throws if either read returns null.
                return ManualPayStatusResult(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ManualPayStatusResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
