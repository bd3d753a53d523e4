/*
 * Carries a price, a section number, optional special prices and an optional description as a
 * Serializable value.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class Raw(
        val price: Int,
        val section: Int,
        val specialPrices: List<Special>?,
        val description: String?
): Serializable
