/*
 * Callbacks fired when an order dish is added to or removed from the cart.
 */
package com.lorrara.cafeteria.bot.order

import com.lorrara.cafeteria.bot.repo.data.OrderDish

interface CartDishChangeListener {
    fun onCartDishAdd(dishItem: OrderDish)
    fun onCartDishRemove(dishItem: OrderDish)
}
