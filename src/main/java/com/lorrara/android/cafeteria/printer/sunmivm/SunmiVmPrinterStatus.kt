/*
 * Defines a closed set of printer states, each a singleton object carrying a numeric code and a
 * description text.
 */
package com.lorrara.android.cafeteria.printer.sunmivm

sealed class SunmiVmPrinterStatus(val code: Int, val desc: String) {
    object Disconnected : SunmiVmPrinterStatus(-1, "打印机脱机或打印服务还未连接打印机")
    object Normal : SunmiVmPrinterStatus(0, "打印机运⾏正常")
    object CoverOpened : SunmiVmPrinterStatus(1, "打印机开盖")
    object LackPaper : SunmiVmPrinterStatus(2, "打印机缺纸")
    object AlmostLackPaper : SunmiVmPrinterStatus(3, "打印机缺纸")
    object OverHeated : SunmiVmPrinterStatus(4, "打印机过热")
    /**
     * Its code, Int.MAX_VALUE, lies outside the -1 to 4 range of the other states, so it never
     * equals any of their codes.
     */
    object UnDefined : SunmiVmPrinterStatus(Int.MAX_VALUE, "UnDefined")
}
