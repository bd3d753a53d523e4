/*
 * Response carrying TicketData, built on the shared Response base class.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.lorrara.android.cafeteria.printer.ticket.data.TicketData

import java.io.Serializable

data class PayResponse(val data: TicketData) : Response(), Serializable
