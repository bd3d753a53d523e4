/*
 * Pairs an optional cafeteria with an optional list of shops.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class ShopsData(
    val cafeteria: Cafeteria?,
    val shops: List<Shop>?
) : Serializable
