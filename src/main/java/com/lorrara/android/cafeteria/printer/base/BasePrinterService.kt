/*
 * Holds the print result shared with callers: startPrint resets it to Success, subclasses may set
 * another result, and obtainPrintResult returns it.
 */
package com.lorrara.android.cafeteria.printer.base

/**
 * [BasePrinterService]
 * 定义默认的 [IPrinterService] 实现，用来尽量减少各家打印机服务的代码量
 */
abstract class BasePrinterService : IPrinterService {

    protected var printResult: PrintResult = PrintResult.Success

    override fun startPrint() {
        printResult = PrintResult.Success
    }

    override fun obtainPrintResult(): PrintResult {
        return printResult
    }

    abstract val printerServiceTag: String

}
