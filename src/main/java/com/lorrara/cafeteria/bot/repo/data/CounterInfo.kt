/*
 * Describes one counter and its dishes; isBound is the only var, so it can change after
 * construction.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class CounterInfo(

        val id: Int,

        val name: String,

        val subTitle: String,

        val dishList: List<DishItem>,

        var isBound: Boolean

): Serializable
