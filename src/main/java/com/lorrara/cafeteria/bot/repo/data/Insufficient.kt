/*
 * Pairs a dish id, restaurant and name with its Inventory, all exposed to Gson.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class Insufficient(
    @Expose val id: Int,
    @Expose val restaurantID: Int,
    @Expose val name: String,
    @Expose val inventory: Inventory
) : Serializable
