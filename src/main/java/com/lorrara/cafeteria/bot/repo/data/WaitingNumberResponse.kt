/*
 * Extends Response; its data holds the waiting numbers for restaurants.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class WaitingNumberResponse(
    val data: WaitingNumbersData
) : Response(), Serializable
