/*
 * Models a print outcome as a sealed hierarchy: Success has code 0 and no error info, and each
 * failure subclass requires a PrintResultErrorInfo along with a fixed code and description.
 */
package com.lorrara.android.cafeteria.printer.base

sealed class PrintResult(
    val code: Int,
    val desc: String,
    val errorInfo: PrintResultErrorInfo? = null
) {

    class Disconnected(errorInfo: PrintResultErrorInfo) :
        PrintResult(-1, "打印机离线,需要重启设备", errorInfo)

    class CacheFull(errorInfo: PrintResultErrorInfo) :
        PrintResult(-2, "缓存已满，请联系管理员", errorInfo)

    class SendError(errorInfo: PrintResultErrorInfo) :
        PrintResult(-3, "发送数据异常，请联系管理员", errorInfo)

    class InvalidParam(errorInfo: PrintResultErrorInfo) :
        PrintResult(-4, "发送命令或参数错误，请联系管理员", errorInfo)

    /**
     * Int.MAX_VALUE keeps the catch-all code apart from the fixed negative failure codes.
     */
    class UnDefined(errorInfo: PrintResultErrorInfo) :
        PrintResult(Int.MAX_VALUE, "打印失败，请联系管理员", errorInfo)

    object Success : PrintResult(0, "打印数据接收成功")
}
