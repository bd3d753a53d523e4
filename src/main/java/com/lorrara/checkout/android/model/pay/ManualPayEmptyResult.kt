/*
 * Serializable value holding just a payId string, with no other fields.
 */
package com.lorrara.checkout.android.model.pay

import kotlinx.serialization.Serializable

@Serializable
public data class ManualPayEmptyResult(public val payId: String)
