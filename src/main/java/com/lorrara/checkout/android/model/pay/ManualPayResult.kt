/*
 * Pairs a payId with a generic param, and serializing it requires a serializer for T.
 */
package com.lorrara.checkout.android.model.pay

import kotlinx.serialization.Serializable

@Serializable
public data class ManualPayResult<T>(public val payId: String, public val param: T)
