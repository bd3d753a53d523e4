/*
 * Pairs a PaymentIdentity with the SourceType it came from, and parcels it as the nested
 * parcelable followed by the enum constant's name.
 */
package com.lorrara.checkout.android.identity.model

import android.os.Parcel
import android.os.Parcelable

import com.lorrara.checkout.android.model.PaymentIdentity

data class PaymentIdentityWithSourceType(
    val paymentIdentity: PaymentIdentity,
    val sourceType: SourceType
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(paymentIdentity, flags)
        parcel.writeString(sourceType.name)
    }


    companion object CREATOR : Parcelable.Creator<PaymentIdentityWithSourceType> {
        override fun createFromParcel(parcel: Parcel): PaymentIdentityWithSourceType {
            // Fields are read in write order. The !! throws if the parcelable comes back null, and
            // valueOf throws IllegalArgumentException for a name that matches no SourceType
            // constant.
            return PaymentIdentityWithSourceType(
                parcel.readParcelable(PaymentIdentityWithSourceType::class.java.classLoader)!!,
                SourceType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PaymentIdentityWithSourceType?> {
            return arrayOfNulls(size)
        }
    }
}
