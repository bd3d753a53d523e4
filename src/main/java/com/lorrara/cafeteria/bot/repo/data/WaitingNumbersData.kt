/*
 * Holds the WaitingNumber list carried inside a WaitingNumberResponse's data field.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class WaitingNumbersData(
    val waitingNumbers: List<WaitingNumber>
) : Serializable
