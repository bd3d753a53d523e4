/*
 * Meal mode codes, which Gson reads and writes as quoted number strings.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.SerializedName

enum class MenuType(val value: Int) {
    @SerializedName("1")
    MENU(1),

    @SerializedName("2")
    FIX_AMOUNT(2),

    @SerializedName("3")
    FIX_AMOUNT_WITH_MENU(3)

}
