/*
 * Parcelable pair of an integer error code and its message text.
 */
package com.lorrara.checkout.android.identity.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorPayload(val errorCode: Int, val message: String) : Parcelable
