/*
 * Initialization request; lacking @Expose, subIP and code are skipped by Gson set to require the
 * annotation.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class InitRequest(
    @Expose val type: String,
    @Expose val uuid: String,
    val subIP: String,
    val code: String
) : Serializable
