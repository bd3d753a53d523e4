/*
 * Payment request for an order number and a cent amount; dynamic defaults to true.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class PayRequest(
        val orderNo: Long,
        val cent: Int,
        val authCode: String,
        val reader: String,
        val dynamic: Boolean = true
) : Serializable
