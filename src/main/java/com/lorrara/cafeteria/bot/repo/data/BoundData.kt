/*
 * Holds a mutable list of restaurant ids, nested in BoundResponse as data.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class BoundData(
        @Expose val restaurants: MutableList<Int>
): Serializable
