/*
 * Carries one restaurant's code, call number and waiting-count text for printing.
 */
package com.lorrara.android.cafeteria.printer.base.data

data class WaitingCountInfo(val restaurantCode: String, val callNumber: String, val waitingPeopleCountText: String)
