package com.lorrara.cafeteria.bot.order

import com.lorrara.cafeteria.bot.repo.data.Dish

/**
 * Menu-side callbacks. MenuAdapter calls onDishAdd and onDishRemove with the tapped Dish.
 */
interface MenuDishChangeListener {
    fun onDishAdd(dishItem: Dish)
    fun onDishRemove(dishItem: Dish)
    fun onSelectionChange()
}
