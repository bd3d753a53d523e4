/*
 * Closed set of printer states, each a singleton carrying a numeric code and a description;
 * UnDefined uses Int.MAX_VALUE so it cannot collide with the small codes, -1 to 7, of the other
 * states.
 */
package com.lorrara.cafeteria.bot.printer

sealed class PrinterStatus constructor(val code: Int, val desc: String) {
    object Disconnected : PrinterStatus(
        -1,
        "打印机脱机或打印服务还未连接打印机"
    )

    object Normal : PrinterStatus(0, "打印机运⾏正常")

    object CoverOpened :
        PrinterStatus(1, "打印机仓盖未关闭")

    object LackPaper : PrinterStatus(2, "打印机缺纸")

    object AlmostLackPaper :
        PrinterStatus(3, "打印机缺纸")

    object OverHeated : PrinterStatus(4, "打印机过热")

    object CutterNotReset : PrinterStatus(5, "打印机切刀未复位")

    object DriverInCorrect : PrinterStatus(6, "打印机驱动不正确")

    object BlackTagIncorrect : PrinterStatus(7, "打印机黑标错误")

    object UnDefined :
        PrinterStatus(Int.MAX_VALUE, "打印机状态：UnDefined")
}
