/*
 * Special price entry, Serializable so SpecItem can write it into a Parcel.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class Special(
    @Expose val type: String,
    val price: Int,
    val name: String
): Serializable
