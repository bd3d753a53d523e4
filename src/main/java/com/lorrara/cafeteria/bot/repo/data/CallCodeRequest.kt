/*
 * Carries a code string, an Int number and a uuid; unlike the bound types, it is not Serializable.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose

data class CallCodeRequest(
        @Expose val code: String,
        @Expose val number: Int,
        @Expose val uuid: String
)
