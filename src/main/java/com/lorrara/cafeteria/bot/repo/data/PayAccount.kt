/*
 * Names a pay account with its amount and an optional balance.
 */
package com.lorrara.cafeteria.bot.repo.data

data class PayAccount(val name: String, val amount: AmountByCurrency, val balance: AmountByCurrency?)
