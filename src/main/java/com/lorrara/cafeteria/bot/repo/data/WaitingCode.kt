/*
 * Waiting code with an id, code and number. Its mutable status maps to the JSON key callStatus,
 * and the companion constants name the waiting and called values.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WaitingCode(
    @Expose val id: Int,
    @Expose val code: String,
    @Expose val number: Int,
    @Expose @SerializedName("callStatus") var status: String
): Serializable {

    companion object {

        const val STATUS_WAITING = "waiting"
        const val STATUS_CALLED = "called"
    }
}
