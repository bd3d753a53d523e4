/*
 * Action pairing a PaymentButton with an isSelecting flag. The button's fields are written first,
 * then the flag as an int.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.PaymentButton

data class PayActionSelectPaymentChange(val paymentButton: PaymentButton,
                                        val isSelecting: Boolean) : PayAction() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        paymentButton.writeToParcel(out, flags)
        // The Boolean goes out as 1 or 0, and the creator treats any nonzero int as true.
        out.writeInt(if (isSelecting) 1 else 0)
    }

    class Creator : Parcelable.Creator<PayActionSelectPaymentChange> {
        override fun createFromParcel(parcel: Parcel): PayActionSelectPaymentChange {
            // The flag is read only after the button's fields are fully consumed, which matches
            // the write order. Swapping the two reads would misread both values.
            return PayActionSelectPaymentChange(parcelableCreator<PaymentButton>().createFromParcel(parcel),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PayActionSelectPaymentChange?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayActionSelectPaymentChange> = Creator()
    }
}
