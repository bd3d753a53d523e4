/*
 * Action holding a payId and optional WxPayData and AliPayData, parcelled in field order with an
 * int presence flag before each optional value.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.AliPayData
import com.lorrara.checkout.android.model.WxPayData

data class PayActionJumpThirdSdk(val payId: String,
                                 val wxPayData: WxPayData?,
                                 val aliPayData: AliPayData?) : PayAction() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payId)
        // Each flag is 1 when the object after it was written and 0 when it was skipped. With a
        // null wxPayData the parcel holds payId, 0, then the aliPayData flag and its data.
        out.writeInt(if (wxPayData == null) 0 else 1)
        wxPayData?.writeToParcel(out, flags)
        out.writeInt(if (aliPayData == null) 0 else 1)
        aliPayData?.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<PayActionJumpThirdSdk> {
        override fun createFromParcel(parcel: Parcel): PayActionJumpThirdSdk {
            // Reads must mirror the write order exactly: payId, wx flag, wx data if the flag is
            // nonzero, ali flag, then ali data. Kotlin evaluates these arguments left to right,
            // which keeps that order.
            return PayActionJumpThirdSdk(parcel.readString()!!,
                    if (parcel.readInt() == 0) null else WxPayData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<AliPayData>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PayActionJumpThirdSdk?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayActionJumpThirdSdk> = Creator()
    }

}
