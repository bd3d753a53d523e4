/*
 * Action wrapping a LinkDetail whose fields are written straight into the same parcel, with no
 * length or presence prefix.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.LinkDetail

data class PayActionOpenBrowser(val linkDetail: LinkDetail) : PayAction() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        linkDetail.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<PayActionOpenBrowser> {
        override fun createFromParcel(parcel: Parcel): PayActionOpenBrowser {
            // The nested LinkDetail is read back through its parcelize-generated creator, so that
            // read must consume exactly what LinkDetail.writeToParcel wrote.
            return PayActionOpenBrowser(parcelableCreator<LinkDetail>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PayActionOpenBrowser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayActionOpenBrowser> = Creator()
    }
}
