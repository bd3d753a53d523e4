/*
 * Packs a payment request into an Android Parcel and rebuilds it, so it can pass between
 * components; writeToParcel and Creator.createFromParcel must handle the six fields in the same
 * order, so any change to one must be mirrored in the other.
 */
package com.lorrara.checkout.android.client.pay

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.sdk.RequestAuthentication

data class PayRequestParam(
    val paymentSlipId: String,
    val hidePrice: Boolean,
    val auth: RequestAuthentication,
    val language: String,
    val themeName: String,
    val workflowTimeout: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentSlipId)
        // Stored as an int, 1 for true and 0 for false; reading treats any non-zero value as true.
        parcel.writeInt(if (hidePrice) 1 else 0)
        auth.writeToParcel(parcel, flags)
        parcel.writeString(language)
        parcel.writeString(themeName)
        parcel.writeInt(workflowTimeout)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PayRequestParam> {
        override fun createFromParcel(parcel: Parcel): PayRequestParam {
            // Each !! throws if the parcel held a null string at that slot.
            return PayRequestParam(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcelableCreator<RequestAuthentication>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PayRequestParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayRequestParam> = Creator()
    }
}
