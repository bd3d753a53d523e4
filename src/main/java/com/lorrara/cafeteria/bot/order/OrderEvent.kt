/*
 * Closed set of events for the order screen: object cases are plain signals, and data classes
 * carry the dish, dish list or order result involved. Because the class is sealed, a when over
 * OrderEvent can cover every case without an else.
 */
package com.lorrara.cafeteria.bot.order

import com.lorrara.cafeteria.bot.repo.data.Dish
import com.lorrara.cafeteria.bot.repo.data.OrderDish

sealed class OrderEvent {
    object OpenCart : OrderEvent()
    object CloseCart : OrderEvent()
    data class AddDish(val dish: Dish) : OrderEvent()
    data class SoldOut(val dish: OrderDish) : OrderEvent()
    object OnlyRefreshTips : OrderEvent()
    object RefreshMealPlanPage : OrderEvent()
    object ScrollMenu : OrderEvent()
    data class RemoveDish(val name: String, val dishList: List<OrderDish>) : OrderEvent()
    object SelectedDish : OrderEvent()
    object ClearCart : OrderEvent()
    // 下单相关
    object OrderPlace : OrderEvent()
    object OrderPlacing : OrderEvent() // 下单请求中
    /**
     * Omitted fields default to 0, so OrderPlaced() carries order id 0 and zero prices.
     */
    data class OrderPlaced(val orderId: Long = 0L, val totalPrice: Int = 0,
                           val discountPrice: Int = 0) : OrderEvent()
    data class OrderPlaceError(val message: String? = null) : OrderEvent()
    object FinishOrder : OrderEvent()
}
