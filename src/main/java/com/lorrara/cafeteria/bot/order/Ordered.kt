/*
 * Order state waiting for payment: Pay moves to Paying, Cancel moves to Others, and Timeout moves
 * to Timeout with this state attached; any other action keeps it.
 */
package com.lorrara.cafeteria.bot.order

class Ordered(val error: Error? = null) : State {
    override fun consumeAction(action: Action): State {
        return when (action) {
            is Action.Pay -> Paying()
            is Action.Cancel -> Others()
            is Action.Timeout -> Timeout(action.isAuto, this)
            else -> this
        }
    }
}
