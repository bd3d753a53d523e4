/*
 * Maps the integer result codes of the external printer service to named results and descriptions.
 */
package com.lorrara.android.cafeteria.printer.sunmivm

enum class SunmiVmPrinterResult(val code: Int, val desc: String) {
    Disconnected(-1, ""),
    CacheFull(-2, "缓存已满，不接收打印数据"),
    SendError(-3, "发送数据异常"),
    InvalidParam(-4, ""),
    Success(0, "打印数据接收成功"),
    UnDefined(Int.MAX_VALUE, "UnDefined");

    companion object {
        /**
         * A null code or an unknown one gives UnDefined. For example, -2 gives CacheFull.
         */
        fun fromCode(code: Int?): SunmiVmPrinterResult {
            return values().firstOrNull { code != null && it.code == code } ?: UnDefined
        }
    }
}
