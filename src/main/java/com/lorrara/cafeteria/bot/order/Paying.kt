/*
 * State entered from Ordered on Pay: Success passes its data on to Success, Failure returns to
 * Ordered with the error, and Exception goes to Others.
 */
package com.lorrara.cafeteria.bot.order

class Paying : State {
    override fun consumeAction(action: Action): State {
        return when (action) {
            is Action.Success -> Success(action.data)
            is Action.Failure -> Ordered(action.error)
            is Action.Exception -> Others(action.error)
            else -> this
        }
    }
}
