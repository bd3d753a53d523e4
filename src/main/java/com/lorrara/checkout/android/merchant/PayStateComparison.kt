/*
 * Compares old and new PayState with ==, logs both states with the result, and returns it.
 */
package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.PayState

/**
 * 比较新旧状态是否相等
 */
internal object PayStateComparison : (PayState, PayState) -> Boolean {
    override fun invoke(old: PayState, value: PayState): Boolean {
        val result = old == value
        SdkLog.i(msg = "PayState 状态转换，新旧状态是否相等=$result，新状态=$value, 旧状态=$old")
        return result
    }
}
