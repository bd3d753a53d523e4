/*
 * Wraps a BoundData payload under the field data, as a Response subclass.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class BoundResponse(
        @Expose val data: BoundData
): Response(), Serializable
