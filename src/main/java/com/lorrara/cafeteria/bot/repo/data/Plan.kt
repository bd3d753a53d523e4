/*
 * Holds one cafeteria plan with its time range, price and menu type, and decides whether the plan
 * is tied to a menu.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Plan(
        val id: Int,
        val cafeteria: String,
        val plan: String,
        val from: Long,
        val to: Long,
        @SerializedName("menuCalendarID") val menuID: Int,
        val price: Int = -1,
        val menuType: MenuType = MenuType.MENU
): Serializable {
    /**
     * True only when the type is MENU or FIX_AMOUNT_WITH_MENU, or null as Gson can leave it, and
     * menuID is positive; MENU with menuID 0 gives false.
     */
    fun isMenuBound() =
            (menuType
                    .let {
                        it == MenuType.FIX_AMOUNT_WITH_MENU
                                || it == MenuType.MENU
                    }
                    || menuType == null)
                    && menuID > 0
}
