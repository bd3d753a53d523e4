/*
 * Flattens a payment detail (main page detail, payment buttons, optional vice detail) into an
 * Android Parcel and rebuilds it. writeToParcel writes the main detail, then a button count and
 * each button, then a presence flag and the vice detail. Creator reads them back in exactly that
 * order, so both sides must change together.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDetail(
    val mainDetail: PageDetail,
    val paymentButtons: List<PaymentButton>,
    val viceDetail: PageDetail?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        mainDetail.writeToParcel(parcel, flags)
        // The count tells Creator how many buttons to read; an empty list writes only 0.
        parcel.writeInt(paymentButtons.size)
        paymentButtons.forEach {
            it.writeToParcel(parcel, flags)
        }
        // A leading 0/1 marks whether the optional vice detail follows
        if (viceDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            viceDetail.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetail> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentDetail> {
        override fun createFromParcel(parcel: Parcel): PaymentDetail {
            val mainDetail = parcelableCreator<PageDetail>().createFromParcel(parcel)
            val buttonCount = parcel.readInt()
            val paymentButtons = ArrayList<PaymentButton>(buttonCount)
            repeat(buttonCount) {
                paymentButtons.add(parcelableCreator<PaymentButton>().createFromParcel(parcel))
            }

            // Any nonzero flag counts as present, matching the 1 that writeToParcel writes.
            val viceDetail = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<PageDetail>().createFromParcel(parcel)
            }
            return PaymentDetail(mainDetail, paymentButtons, viceDetail)
        }

        override fun newArray(size: Int): Array<PaymentDetail?> = arrayOfNulls(size)
    }
}
