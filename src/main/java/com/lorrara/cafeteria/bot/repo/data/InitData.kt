/*
 * Record inside an initialization response; each field carries @Expose, so Gson set to require it
 * still maps them all.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class InitData(
    @Expose val id: Int,
    @Expose val cafeteriaID: Int,
    @Expose val type: String,
    @Expose val uuid: String,
    @Expose val ip: String,
    @Expose val code: String,
    @Expose val ready: Boolean,
    @Expose val removed: Boolean
) : Serializable
