/*
 * Carries a currency, a limit amount in cents and a list of payment buttons, and can be moved both
 * through kotlinx serialization and through an Android Parcel written by hand. writeToParcel
 * writes the currency, the limit, the button count and then each button. Creator reads the fields
 * back in that same order, so both sides must change together.
 */
package com.lorrara.checkout.android.model.recharge

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.PaymentButton
import kotlinx.serialization.Serializable

@Serializable
data class RechargeInfo(
    val currency: Currency,
    val limitAmountInCent: Long,
    val paymentButtons: List<PaymentButton>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeInfo> = Creator()
    }

    class Creator : Parcelable.Creator<RechargeInfo> {
        override fun createFromParcel(parcel: Parcel): RechargeInfo {
            return RechargeInfo(
                currency = parcelableCreator<Currency>().createFromParcel(parcel),
                limitAmountInCent = parcel.readLong(),
                paymentButtons = parcel.readInt().let { count ->
                    ArrayList<PaymentButton>(count).also { list ->
                        repeat(count) {
                            // Each button is read through PaymentButton's own CREATOR, which
                            // matches the button.writeToParcel calls below.
                            list.add(parcelableCreator<PaymentButton>().createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RechargeInfo?> {
            return Array(size) { null }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        currency.writeToParcel(out, flags)
        out.writeLong(limitAmountInCent)
        // The size comes first so that the reader knows how many buttons follow.
        out.writeInt(paymentButtons.size)
        for (button in paymentButtons) {
            button.writeToParcel(out, flags)
        }
    }
}
