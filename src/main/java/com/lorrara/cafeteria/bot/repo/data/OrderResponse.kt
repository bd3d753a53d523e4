/*
 * Response with nullable OrderData, exposed to Gson through @Expose.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose

import java.io.Serializable

data class OrderResponse(@Expose val data: OrderData?) : Response(), Serializable
