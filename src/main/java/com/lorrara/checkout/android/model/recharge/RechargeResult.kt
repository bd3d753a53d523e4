/*
 * Pairs a recharge slip id with a payload whose type is chosen by the caller.
 */
package com.lorrara.checkout.android.model.recharge

import kotlinx.serialization.Serializable

@Serializable
data class RechargeResult<T>(
  val rechargeSlipId: String,
  val param: T
)
