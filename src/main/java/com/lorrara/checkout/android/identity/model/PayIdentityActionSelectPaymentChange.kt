/*
 * Parcelable action that pairs a row index with an isSelecting flag.
 */
package com.lorrara.checkout.android.identity.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayIdentityActionSelectPaymentChange(val index: Int, val isSelecting: Boolean) : PayIdentityAction(), Parcelable
