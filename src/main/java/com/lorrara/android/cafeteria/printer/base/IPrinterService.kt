/*
 * Declares a printer service: init with an Android Context, a status property, startPrint and a
 * PrintResult query.
 */
package com.lorrara.android.cafeteria.printer.base

import android.content.Context

interface IPrinterService {

    /**
     * 初始化
     */
    fun init(context: Context)

    /**
     * 获取打印机状态
     */
    val printerStatus: PrinterStatus

    fun startPrint()

    /**
     * 获取打印结果
     */
    fun obtainPrintResult(): PrintResult
}
