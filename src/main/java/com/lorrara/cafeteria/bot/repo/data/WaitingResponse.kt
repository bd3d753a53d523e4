/*
 * Extends Response; its Gson-exposed data field holds the waiting code list.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class WaitingResponse(
    @Expose
    val data: WaitingData
) : Response(), Serializable
