/*
 * Pairs an integer amount with the currency string it is counted in.
 */
package com.lorrara.cafeteria.bot.repo.data

data class AmountByCurrency(val amount: Int, val currency: String)
