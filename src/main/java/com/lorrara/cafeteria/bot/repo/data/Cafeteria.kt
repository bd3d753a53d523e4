/*
 * Describes one cafeteria by Int id, Long snowflakeID and name; settings may be null.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class Cafeteria(

        val id: Int,

        val snowflakeID: Long,

        val name: String,

        val settings: Settings?

): Serializable
