/*
 * Action wrapping a PayActionJumpThirdSdk. It is parcelled by handing off entirely to that
 * action's own writer and CREATOR, so both use one layout.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class PayActionWaitForResume(val data: PayActionJumpThirdSdk) : PayAction() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        data.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<PayActionWaitForResume> {
        override fun createFromParcel(parcel: Parcel): PayActionWaitForResume {
            // No extra fields are written here, so any change to the PayActionJumpThirdSdk layout
            // changes this layout too.
            return PayActionWaitForResume(PayActionJumpThirdSdk.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PayActionWaitForResume?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayActionWaitForResume> = Creator()
    }

}
