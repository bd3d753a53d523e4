/*
 * Pairs a DishItem with a count; as a plain class, it compares by identity.
 */
package com.lorrara.cafeteria.bot.repo.data

class CartDishItem(val item: DishItem, val count: Int)
