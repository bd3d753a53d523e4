/*
 * Serializable record of one queried recharge: account, amount, slip id, completion time and
 * status text.
 */
package com.lorrara.checkout.android.model.recharge

import kotlinx.serialization.Serializable

@Serializable
data class QueryRechargeResult(
    val accountId: String,
    val amount: Amount,
    val completeTime: String,
    val rechargeSlipId: String,
    val status: String,
)
