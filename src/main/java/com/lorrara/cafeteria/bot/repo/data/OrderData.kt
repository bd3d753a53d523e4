/*
 * Order result from the server; Gson maps the JSON key orderNo onto orderId.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderData(
    @SerializedName(value = "orderNo")
    @Expose val orderId: Long,
    @Expose val insufficient: List<Insufficient>?,
    @Expose val paymentMode: Int
) : Serializable
