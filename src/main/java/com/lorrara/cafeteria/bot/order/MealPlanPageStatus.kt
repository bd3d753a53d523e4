/*
 * States a meal plan page can be in. Only Ordering and Preview carry the sections to show; the
 * others carry no data.
 */
package com.lorrara.cafeteria.bot.order

import com.lorrara.cafeteria.bot.repo.data.SectionData

sealed class MealPlanPageStatus {

    object Loading : MealPlanPageStatus()
    data class Ordering(val sections: List<SectionData>) : MealPlanPageStatus()
    data class Preview(val sections: List<SectionData>) : MealPlanPageStatus()
    object Empty : MealPlanPageStatus()
    object Close : MealPlanPageStatus()
}
