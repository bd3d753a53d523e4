/*
 * Maps printer status codes to fixed objects with a code and a description; Disconnected (-1) also
 * stands for an unbound service, and UnDefined covers codes that have no match.
 */
package com.lorrara.android.sunmibuffetprinter.data

sealed class SunmiBuffetPrinterStatus(val code: Int, val desc: String) {
    object Disconnected: SunmiBuffetPrinterStatus(-1, "")
    object Normal: SunmiBuffetPrinterStatus(0, "")
    object CoverOpened: SunmiBuffetPrinterStatus(1, "")
    object LackPaper: SunmiBuffetPrinterStatus(2, "")
    object AlmostLackPaper: SunmiBuffetPrinterStatus(3, "")
    object OverHeated: SunmiBuffetPrinterStatus(4, "")
    object UnDefined: SunmiBuffetPrinterStatus(Int.MAX_VALUE, "UnDefined")
}
