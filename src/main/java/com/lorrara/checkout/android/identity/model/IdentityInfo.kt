/*
 * Parcelable record of a decoded code string, its code type and its SourceType.
 */
package com.lorrara.checkout.android.identity.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentityInfo(
    val decodedCode: String,
    val codeType: String,
    val sourceType: SourceType
) : Parcelable
