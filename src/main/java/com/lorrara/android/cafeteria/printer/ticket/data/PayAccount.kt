/*
 * Carries an account's name, amount and optional balance, which kotlinx.serialization can
 * serialize and hand-written code can pass through Android parcels. writeToParcel and
 * Creator.createFromParcel must keep the same field order: name, amount, a 0/1 presence flag, then
 * balance only when present.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class PayAccount(
    val name: String,
    val amount: AmountByCurrency,
    val balance: AmountByCurrency?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        amount.writeToParcel(out, flags)
        // The int flag is the only marker of a missing balance in the stream, so the reader knows
        // whether to read another AmountByCurrency.
        if (balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            balance.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayAccount> = Creator()
    }

    class Creator : Parcelable.Creator<PayAccount> {
        override fun createFromParcel(parcel: Parcel): PayAccount {
            return PayAccount(
                parcel.readString()!!,
                parcelableCreator<AmountByCurrency>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<AmountByCurrency>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PayAccount?> {
            return arrayOfNulls(size)
        }
    }
}
