/*
 * Carries the restaurant IDs whose waiting numbers are being asked for.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class WaitingNumberRequest(
    val restaurantIDs: List<String>
) : Serializable
