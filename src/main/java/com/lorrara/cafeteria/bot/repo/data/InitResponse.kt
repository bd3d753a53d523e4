/*
 * Wraps one InitData in the shared Response base type.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class InitResponse(
    @Expose val data: InitData
) : Response(), Serializable
