/*
 * Holds one ticket's order, timing and payment details, with every field but accounts defaulted;
 * pay is the only mutable one.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketData(
    val cafeteria: String = "",
    val orderNo: String = "",
    val targetTime: Long = 0,
    val vipDiscount: Int = 0,
    var pay: Int = 0,
    val ticketOrders: List<TicketOrder> = listOf(),
    val payStatus: Int = 3,
    val isBarCode: Boolean = false,
    @SerializedName("subsidy")
    val oldPayInfo: OldPayInfo? = null,
    val printBalance: Boolean = false,
    val accounts: List<PayAccount>?
): Serializable
