/*
 * Action wrapping a PaymentButton. The button writes its own fields inline and is read back
 * through its parcelize-generated creator.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.PaymentButton

data class PayActionSelectPayment(val paymentButton: PaymentButton) : PayAction() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        paymentButton.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<PayActionSelectPayment> {
        override fun createFromParcel(parcel: Parcel): PayActionSelectPayment {
            // No prefix comes before the button data, so decoding works only when reading starts
            // exactly where writeToParcel began writing.
            return PayActionSelectPayment(parcelableCreator<PaymentButton>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PayActionSelectPayment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayActionSelectPayment> = Creator()
    }
}
