/*
 * Three states a meal plan can be in, none carrying data.
 */
package com.lorrara.cafeteria.bot.order

sealed class MealPlanStatus {

    object Ordering : MealPlanStatus()
    object Preview : MealPlanStatus()
    object Close : MealPlanStatus()
}
