/*
 * Pairs one restaurant ID with its integer waiting number.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class WaitingNumber(
    val restaurantID: String,
    val waitingNumber: Int
) : Serializable
