/*
 * Base for server replies: Gson fills resultCode and resultDescription, which start as empty
 * strings and can be overridden by subclasses. The companion constants list the known resultCode
 * values.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose

open class Response {
    @Expose open val resultCode: String = ""
    @Expose open val resultDescription: String = ""
    companion object {
        const val CODE_OK = "OK"
        const val CODE_PRD_INVALID = "PRD_INVALID"
        const val CODE_INVALID_PLAN = "INVALID_PLAN"
        const val CODE_INVENTORY_INSUFFICIENT = "INVENTORY_INSUFFICIENT"
        const val CODE_USER_ERROR = "USER_ERR"
        const val CODE_USR_PAYING = "USR_PAYING"
        const val CODE_DUPLICATE_DEVICE = "DUPLICATE_DEVICE"
    }
}
