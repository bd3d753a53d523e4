/*
 * Holds one Java-serializable bill line: item name, count and cent value.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class BillItem(val name: String, val count: Int, val cent: Int): Serializable
