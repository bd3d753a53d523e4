/*
 * Holds an older account's pay and balance, with a subsidy label fallback.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class OldPayAccount(val pay: Long, val balance: Long, val subsidy: String? = "") : Serializable {
    val subsidyName: String
        get() {
            // isNullOrEmpty smart-casts subsidy, so the final return needs no null check.
            if (subsidy.isNullOrEmpty())
                return "企业补贴"
            return subsidy
        }
}
