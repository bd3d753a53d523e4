/*
 * Pairs the reporting printer service's name with an error message that defaults to empty.
 */
package com.lorrara.android.cafeteria.printer.base

data class PrintResultErrorInfo(
    val printerService: String,
    val errorMessage: String = "",
)
