/*
 * Carries a uuid together with a mutable list of restaurant ids, both marked @Expose.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class BoundRequest(
        @Expose val uuid: String,
        @Expose val restaurants: MutableList<Int>
): Serializable
