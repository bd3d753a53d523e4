/*
 * Carries a payment button as bottom state that can cross a Parcel, writing only the button and
 * rebuilding it through the button's generated creator.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.PaymentButton

internal data class PaymentBottomState(val paymentButton: PaymentButton) :
    BottomState(), Parcelable {

    /**
     * Must stay in step with createFromParcel, which reads the same button fields back in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        paymentButton.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentBottomState> {
        override fun createFromParcel(parcel: Parcel): PaymentBottomState {
            return PaymentBottomState(parcelableCreator<PaymentButton>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PaymentBottomState?> {
            return arrayOfNulls(size)
        }
    }
}
