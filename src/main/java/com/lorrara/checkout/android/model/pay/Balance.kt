/*
 * Carries an amount and a currency string that kotlinx.serialization can serialize and Android can
 * pass as a Parcel. Creator rebuilds the object by reading fields in the same order writeToParcel
 * writes them, amount first and then currency.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Balance(val amount: Long = 0, val currency: String) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(amount)
            writeString(currency)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Balance> = Creator()
    }

    class Creator : Parcelable.Creator<Balance> {
        override fun createFromParcel(parcel: Parcel): Balance {
            // The `!!` throws if the parcel holds a null string where currency was written.
            return Balance(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Balance?> {
            return arrayOfNulls(size)
        }
    }
}
