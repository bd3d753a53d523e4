/*
 * Stock record for a dish; Dish compares sold against total only when type equals TYPE_FINITE, so
 * other types never limit sales.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class Inventory(
    val type: String,
    val total: Int,
    val sold: Int,
    val soldOut: Boolean
) : Serializable {
    companion object {
        const val INFINITE_TOTAL_COUNT = -1
        const val TYPE_FINITE = "finite"
        const val TYPE_INFINITE = "infinite"
    }
}
