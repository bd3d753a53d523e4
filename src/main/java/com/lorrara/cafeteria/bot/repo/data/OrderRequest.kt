/*
 * Carries an order's target time, cafeteria and dishes; orderType defaults to 0 and
 * newInventoryV1Api to true.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class OrderRequest(
        val targetTime: String,
        val cafeteriaID: Int,
        val cafeteria: String,
        val products: List<OrderDish>,
        val orderType: Int = 0,
        val newInventoryV1Api: Boolean = true
) : Serializable
