/*
 * A cart line that pairs a dish with a count and chosen specs; ids and prices are copied from the
 * dish when it is built, and increase or decrease return copies that compute them again.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.lorrara.cafeteria.bot.common.asPriceText
import java.io.Serializable

data class OrderDish (
    val count: Int = 1,
    @Transient val dish: Dish,
    val specs: List<SpecItem>? = null
): Serializable {
    val productID: Int = dish.id
    val restaurantID: Int = dish.restaurantID
    val restaurantCode: String = dish.restaurantCode
    val mealPlanID: Int = dish.mealPlanID
    val menuCalendarID: Int = dish.menuCalendarID
    val name: String = dish.name
    val specialPrices = dish.raw.specialPrices
    val price: Int = dish.raw.price
    @Transient var totalPriceText: String = ""
    @Transient var specialPriceText: String = ""
    private val specPrice: Int = specs?.sumOf { it.extraPrice * countOf(it) } ?: 0
    // 单个规格项优先使用自身 specialPrices；无则回退到 extraPrice
    private fun SpecItem.singleSpecialPrice(): Int =
        specialPrices?.takeIf { it.isNotEmpty() }?.first()?.price ?: extraPrice
    private val specSpecialPrice: Int = specs?.sumOf { it.singleSpecialPrice() * countOf(it) } ?: 0
    /**
     * Example: price 1000 plus one spec with extraPrice 200 and count 0, which counts once, gives
     * 1200.
     */
    var totalPrice = price + specPrice
    /**
     * A dish-level special price wins outright; otherwise it is the base price plus the specs'
     * special prices.
     */
    var specialPrice = (dish.raw.specialPrices?.firstOrNull()?.price ?: (price + specSpecialPrice))

    /**
     * The texts are set only once here, so reassigning totalPrice later does not refresh them.
     */
    init {
        totalPriceText = totalPrice.asPriceText()
        // totalPrice 不含数量，是"单份到手价"
        specialPriceText = specialPrice.takeIf { it != totalPrice }?.asPriceText() ?: ""
    }

    fun increase(num: Int = 1) = copy(count = count + num)

    /**
     * The count never drops below zero.
     */
    fun decrease(num: Int = 1) = copy(count = (count - num).coerceAtLeast(0))

    private fun countOf(spec: SpecItem): Int = spec.count.coerceAtLeast(1)

    /**
     * Count is left out, so lines with the same dish and specs share a bucket.
     */
    fun bucketHashCode(): Int {
        return dish.hashCode() * 31 + (specs?.hashCode() ?: 0)
    }

    fun isAvailable(): Boolean {
        return dish.isAvailable(count)
    }
}
