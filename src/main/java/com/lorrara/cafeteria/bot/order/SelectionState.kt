/*
 * Shared record of the dish last tapped and the dish whose row is opened; reset clears both.
 */
package com.lorrara.cafeteria.bot.order

import com.lorrara.cafeteria.bot.repo.data.Dish

class SelectionState {
    var pressedDish :Dish?=null
    var selectedDish :Dish?=null

    fun reset(){
        pressedDish=null
        selectedDish=null
    }
}
