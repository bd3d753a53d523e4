/*
 * Declares the closed set of actions an order flow passes around; because Action is sealed, a when
 * over it can cover every case without an else branch.
 */
package com.lorrara.cafeteria.bot.order

import com.lorrara.android.cafeteria.printer.ticket.data.TicketData
import com.lorrara.checkout.android.identity.Reader

sealed class Action {
    object OK : Action()
    object Resume : Action()
    data class Timeout(val isAuto: Boolean) : Action()
    object Countdown : Action()
    data class Pay(val orderId: Long, val totalPrice: Int, val code: String, val reader: Reader) : Action()
    data class Cancel(val orderId: Long) : Action()
    data class Success(val data: TicketData) : Action()
    data class Failure(val error: Error) : Action()
    /**
     * Inside Action, the name Exception refers to this case and not to kotlin.Exception.
     */
    data class Exception(val error: Error) : Action()
    object Finish : Action()
}
