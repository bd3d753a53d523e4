/*
 * Holds seven payment-request strings that can go through kotlinx.serialization or an Android
 * Parcel; writeToParcel writes them in order and Creator reads them back in that same order.
 */
package com.lorrara.checkout.android.model

import android.os.Parcel
import android.os.Parcelable
import com.lorrara.checkout.android.third_pay.PayData
import kotlinx.serialization.Serializable

@Serializable
data class WxPayData(
    val appId : String,
    val partnerId : String,
    val prepayId : String,
    val `package` : String,
    val nonceStr : String,
    val timeStamp : String,
    val paySign : String
) : PayData {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel reads values by position, so this order must match the constructor arguments in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appId)
        out.writeString(partnerId)
        out.writeString(prepayId)
        out.writeString(`package`)
        out.writeString(nonceStr)
        out.writeString(timeStamp)
        out.writeString(paySign)
    }

    class Creator : Parcelable.Creator<WxPayData> {

        override fun createFromParcel(parcel: Parcel): WxPayData {
            // Each `!!` throws if a null string was read.
            return WxPayData(parcel.readString()!!,parcel.readString()!!,
                parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WxPayData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WxPayData> = Creator()
    }

}
