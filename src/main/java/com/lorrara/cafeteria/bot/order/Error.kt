/*
 * Error kinds each pass their message up as cause; PrinterError has a default.
 */
package com.lorrara.cafeteria.bot.order

sealed class Error(val cause: String) {

    data class NormalError(val message: String) : Error(message)
    data class TimeoutError(val message: String) : Error(message)
    data class PrinterError(val message: String = "小票打印失败") : Error(message)

}
