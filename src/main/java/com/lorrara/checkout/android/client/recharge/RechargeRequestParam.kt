/*
 * Packs a recharge request into an Android Parcel and rebuilds it; writeToParcel and
 * Creator.createFromParcel must handle the five fields in the same order, so a change to one must
 * be mirrored in the other.
 */
package com.lorrara.checkout.android.client.recharge

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.sdk.RequestAuthentication

data class RechargeRequestParam(
    val accountId: String,
    val auth: RequestAuthentication,
    val language: String,
    val themeName: String,
    val workflowTimeout: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        // auth serializes itself inline here, and createFromParcel reads it back at this same
        // position through RequestAuthentication's creator.
        auth.writeToParcel(parcel, flags)
        parcel.writeString(language)
        parcel.writeString(themeName)
        parcel.writeInt(workflowTimeout)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RechargeRequestParam> {
        override fun createFromParcel(parcel: Parcel): RechargeRequestParam {
            return RechargeRequestParam(
                parcel.readString()!!,
                parcelableCreator<RequestAuthentication>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RechargeRequestParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeRequestParam> = Creator()
    }
}
