/*
 * Lists printer states as singleton objects, each with a numeric code and a Chinese description.
 * Disconnected is -1, Normal is 0, the other states run from 1 to 11, and UnDefined uses
 * Int.MAX_VALUE as a catch-all.
 */
package com.lorrara.android.cafeteria.printer.base

sealed class PrinterStatus(val code: Int, val desc: String) {
    object Disconnected : PrinterStatus(-1, "打印机脱机或打印服务还未连接打印机")
    object Normal : PrinterStatus(0, "打印机运⾏正常")
    object CoverOpened : PrinterStatus(1, "打印机仓盖未关闭")
    object LackPaper : PrinterStatus(2, "打印机缺纸")
    /**
     * This shares LackPaper's description text, so tell the two apart by object or code, never by
     * desc.
     */
    object AlmostLackPaper : PrinterStatus(3, "打印机缺纸")
    object OverHeated : PrinterStatus(4, "打印机过热")
    object CutterNotReset : PrinterStatus(5, "打印机切刀未复位")
    object DriverInCorrect : PrinterStatus(6, "打印机驱动不正确")
    object BlackTagIncorrect : PrinterStatus(7, "打印机黑标错误")
    object Preparing : PrinterStatus(8, "打印机准备中")
    object CutterReset : PrinterStatus(9, "打印机切刀准备好")
    object CommunicationException : PrinterStatus(10, "通讯异常")
    object FirmwareUpgradeFailed : PrinterStatus(11, "固件升级失败")
    object UnDefined : PrinterStatus(Int.MAX_VALUE, "打印机状态：UnDefined")
}
