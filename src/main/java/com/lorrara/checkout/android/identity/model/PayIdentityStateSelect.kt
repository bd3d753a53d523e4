/*
 * Holds the identities offered for selection together with the chosen index, and flattens both
 * into a Parcel. It writes a count, then each entry in place, then the index, and reads them back
 * in that same order.
 */
package com.lorrara.checkout.android.identity.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 1. Select, contains all supported [PaymentIdentity]s, -1 for unselected
 */
internal data class PayIdentityStateSelect(
    val supportPaymentIdentities: List<PaymentIdentityWithSourceType>,
    val selectedIndex: Int = -1
) : PayIdentityState(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(supportPaymentIdentities.size)
            supportPaymentIdentities.forEach {
                it.writeToParcel(parcel, flags)
            }
            writeInt(selectedIndex)
        }
    }

    companion object CREATOR : Parcelable.Creator<PayIdentityStateSelect> {
        override fun createFromParcel(parcel: Parcel): PayIdentityStateSelect {
            // The range 1..count gives one read per entry, and it is empty when the count is 0,
            // which yields an empty list.
            val supportPaymentIdentities = (1..parcel.readInt()).map {
                PaymentIdentityWithSourceType.CREATOR.createFromParcel(parcel)
            }
            val selectedIndex = parcel.readInt()
            return PayIdentityStateSelect(supportPaymentIdentities, selectedIndex)
        }

        override fun newArray(size: Int): Array<PayIdentityStateSelect?> {
            return arrayOfNulls(size)
        }
    }
}
