/*
 * Models a serializable dish whose optional inventory decides whether it is sold out or can still
 * sell a given count.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class Dish(
    val id: Int,
    val name: String,
    val restaurantID: Int,
    val sellAlone: Boolean,
    val removed: Boolean,
    val raw: Raw,
    val specs: List<Spec>?,
    val inventory: Inventory?,
    var restaurantCode: String
) : Serializable {
    var mealPlanID = -1
    var menuCalendarID = -1

    val isSoldOut: Boolean
        get() {
            if (inventory == null) {
                return false
            }
            // Finite stock with sold at or above total is sold out even if the soldOut flag is
            // false.
            if (inventory.type == Inventory.TYPE_FINITE &&
                inventory.sold >= inventory.total
            ) {
                return true
            }
            return inventory.soldOut
        }

    fun isAvailable(count: Int = 1): Boolean {
        if (inventory == null) {
            return true
        }
        if (inventory.type == Inventory.TYPE_FINITE) {
            // With total 10 and sold 9, count 1 passes and count 2 fails.
            return inventory.sold + count <= inventory.total
        }
        return true
    }
}
