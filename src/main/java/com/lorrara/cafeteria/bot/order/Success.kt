/*
 * Holds ticket data after success; Failure moves to Others with the error, Finish moves to Done,
 * and any other action keeps this state.
 */
package com.lorrara.cafeteria.bot.order

import com.lorrara.android.cafeteria.printer.ticket.data.TicketData

class Success(val data: TicketData) : State {
    override fun consumeAction(action: Action) = when (action) {
        is Action.Failure -> Others(action.error)
        Action.Finish -> Done()
        else -> this
    }
}
