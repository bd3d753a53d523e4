/*
 * Pairs display text with a url, serializable as JSON and passable as a Parcelable.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
public data class LinkDetail(public val text: String, public val url: String) : Parcelable
