/*
 * Describes one spec category and its items. The type defaults to single choice, where 0 means
 * single and 1 means multiple.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class Spec(
    val id: Int,
    val category: String,
    val type: Int = SPEC_TYPE_SINGLE,
    val items: List<SpecItem>,
) : Serializable {
    companion object {
        const val SPEC_TYPE_SINGLE = 0
        const val SPEC_TYPE_MULTIPLE = 1
    }
}
