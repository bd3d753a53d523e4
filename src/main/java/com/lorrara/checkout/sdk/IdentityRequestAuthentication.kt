/*
 * Wraps an SSO token so it can be sent through an Android Parcel or serialized with
 * kotlinx.serialization. writeToParcel and CREATOR must stay in step, writing and reading the one
 * string at the same position.
 */
package com.lorrara.checkout.sdk

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * SDK 身份验证信息
 *
 * @property ssoToken SSO 令牌
 */
@Serializable
data class IdentityRequestAuthentication(val ssoToken: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityRequestAuthentication> {
            override fun createFromParcel(parcel: Parcel): IdentityRequestAuthentication {
                // The non-null assertion throws if the parcel holds a null string at this
                // position.
                return IdentityRequestAuthentication(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<IdentityRequestAuthentication?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssoToken)
    }
}
