/*
 * Action carrying a CloseType, parcelled as the enum constant's name and rebuilt from that name by
 * valueOf.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class PayActionCloseCashierDesk(val closeType: CloseType) : PayAction() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(closeType.name)
    }

    class Creator : Parcelable.Creator<PayActionCloseCashierDesk> {
        override fun createFromParcel(parcel: Parcel): PayActionCloseCashierDesk {
            // Decoding depends on the name that writeToParcel wrote. A null string throws at !!,
            // and a name missing from CloseType, for example after Finish is renamed, makes
            // valueOf throw IllegalArgumentException.
            return PayActionCloseCashierDesk(CloseType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<PayActionCloseCashierDesk?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PayActionCloseCashierDesk> = Creator()
    }
}
