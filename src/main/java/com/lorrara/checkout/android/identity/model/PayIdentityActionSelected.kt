/*
 * Parcelable action carrying one PaymentIdentityWithSourceType, which must itself be parcelable
 * for Parcelize.
 */
package com.lorrara.checkout.android.identity.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayIdentityActionSelected(
    val selectedIdentityWithSourceType: PaymentIdentityWithSourceType
) : PayIdentityAction(), Parcelable
