/*
 * Payment-selection state holding the offered payment buttons and an optional selected one.
 * writeToParcel emits the list size, each button's own fields, then a presence flag and the
 * selected button; the creator reads these back in the same order through the PaymentButton
 * creator from kotlinx.parcelize.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.PaymentButton

data class PayStateSelectingPayment(val supportPaymentButton: List<PaymentButton>, val selectedPaymentButton: PaymentButton? = null) : PayState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(supportPaymentButton.size)
        // Buttons are written without a class name, so the reader must know each entry is a
        // PaymentButton; for two buttons and no selection the layout is 2, button A, button B, 0.
        supportPaymentButton.forEach { it.writeToParcel(parcel, flags) }
        if (selectedPaymentButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            selectedPaymentButton.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayStateSelectingPayment> {
            override fun createFromParcel(parcel: Parcel): PayStateSelectingPayment {
                val size = parcel.readInt()
                // A negative size read here makes the ArrayList constructor throw
                // IllegalArgumentException.
                val list = ArrayList<PaymentButton>(size)
                for (i in 0 until size) {
                    list.add(parcelableCreator<PaymentButton>().createFromParcel(parcel))
                }
                val selected = if (parcel.readInt() == 0) null else parcelableCreator<PaymentButton>().createFromParcel(parcel)
                return PayStateSelectingPayment(supportPaymentButton = list, selectedPaymentButton = selected)
            }

            override fun newArray(size: Int): Array<PayStateSelectingPayment?> {
                return arrayOfNulls(size)
            }

        }
    }
}
