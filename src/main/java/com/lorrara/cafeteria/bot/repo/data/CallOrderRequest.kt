/*
 * Identifies an order by Int id together with a uuid; it is not Serializable.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose

data class CallOrderRequest(
        @Expose val id: Int,
        @Expose val uuid: String
)
