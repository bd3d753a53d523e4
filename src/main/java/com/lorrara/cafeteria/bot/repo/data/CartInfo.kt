/*
 * Totals cart entries once, when the object is constructed.
 */
package com.lorrara.cafeteria.bot.repo.data

data class CartInfo(val items: Map<Int, OrderDish> = emptyMap()) {

    val count = items.values.sumBy { it.count }

    /**
     * Multiplies each price by its count, so totalPrice 30 with count 2 adds 60; the default empty
     * map gives 0.
     */
    val amount = items.values.sumBy { it.totalPrice * it.count }

    val discountAmount = items.values.sumBy { it.specialPrice * it.count }
}
