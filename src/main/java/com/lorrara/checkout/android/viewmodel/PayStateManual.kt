/*
 * Manual payment state holding an optional PaymentDetail. In a Parcel a presence int comes first,
 * 0 for null and 1 otherwise, followed by the detail's own fields when present, and the creator
 * reads the same layout back.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.PaymentDetail

data class PayStateManual(val paymentDetail: PaymentDetail? = null) : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (paymentDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentDetail.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayStateManual> {
            override fun createFromParcel(parcel: Parcel): PayStateManual {
                if (parcel.readInt() == 0) {
                    return PayStateManual()
                } else {
                    // The detail is read with PaymentDetail.CREATOR right after the flag, so it
                    // must consume exactly what paymentDetail.writeToParcel wrote.
                    return PayStateManual(PaymentDetail.CREATOR.createFromParcel(parcel))
                }
            }

            override fun newArray(size: Int): Array<PayStateManual?> {
                return arrayOfNulls(size)
            }

        }
    }
}
