/*
 * On timeout, Resume returns the state kept from before, OK and Countdown move to Others, and
 * other actions stay here.
 */
package com.lorrara.cafeteria.bot.order

class Timeout(val isAuto: Boolean, private val prevState: State) : State {
    override fun consumeAction(action: Action) =when (action) {
        Action.OK -> Others()
        Action.Resume -> prevState
        Action.Countdown -> Others()
        else -> this
    }

}
