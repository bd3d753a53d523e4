/*
 * Closed set of print outcomes, each pairing a numeric code with a user-facing message: zero is
 * success, negatives are printer faults, and Int.MAX_VALUE marks an unclassified failure.
 */
package com.lorrara.cafeteria.bot.printer

sealed class PrintResults(val code: Int, val desc: String) {

    object UnDefined : PrintResults(Int.MAX_VALUE, "打印失败，请联系管理员")

    object Disconnected : PrintResults(-1, "打印机离线,需要重启设备")

    object CacheFull : PrintResults(-2, "缓存已满，请联系管理员")

    object SendError : PrintResults(-3, "发送数据异常，请联系管理员")

    object InvalidParam : PrintResults(-4, "发送命令或参数错误，请联系管理员")

    object Success : PrintResults(0, "打印数据接收成功")
}
