/*
 * Maps printer service return codes to fixed result objects, each with its code and a description,
 * some of them empty; UnDefined uses Int.MAX_VALUE as a catch-all.
 */
package com.lorrara.android.sunmibuffetprinter.data

sealed class SunmiBuffetPrinterResults(val code: Int, val desc: String) {
    object Disconnected: SunmiBuffetPrinterResults(-1, "")
    object CacheFull: SunmiBuffetPrinterResults(-2, "缓存已满，不接收打印数据")
    object SendError: SunmiBuffetPrinterResults(-3, "发送数据异常")
    object InvalidParam: SunmiBuffetPrinterResults(-4, "")
    object Success: SunmiBuffetPrinterResults(0, "打印数据接收成功")
    object UnDefined: SunmiBuffetPrinterResults(Int.MAX_VALUE, "UnDefined")
}
