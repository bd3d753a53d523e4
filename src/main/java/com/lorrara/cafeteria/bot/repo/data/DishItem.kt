/*
 * A serializable dish entry holding only its id, name and integer price.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class DishItem(val id: Int, val name: String, val price: Int) : Serializable
