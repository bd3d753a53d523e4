/*
 * Carries a page's optional notice, grouped cell blocks and bottom-fixed blocks, both parcelable
 * and serializable.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PageDetail(
    val notice: Notice?,
    val blocks: List<List<CellBlock>>,
    val bottomFixedDetails: List<CellBlock>
) : Parcelable
