/*
 * Holds a checkout request's authentication fields, of which only ssoToken is required.
 */
package com.lorrara.checkout.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RequestAuthentication @JvmOverloads constructor(
    val ssoToken: String,
    val merchantId: String? = null,
    val nonceStr: String? = null,
    val timestamp: String? = null,
    val signature: String? = null,
    val paymentSlipToken: String? = null
) : Parcelable
