/*
 * Closed set of shop tab states; only Ordering carries a waiting number, which defaults to 0.
 */
package com.lorrara.cafeteria.bot.order

sealed class ShopTabStatus {
    data class Ordering(val waitingNumber: Int = 0): ShopTabStatus()
    object Close: ShopTabStatus()
    object OrderingSoon: ShopTabStatus()
    object None: ShopTabStatus()
}
