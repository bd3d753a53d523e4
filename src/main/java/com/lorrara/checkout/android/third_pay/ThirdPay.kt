/*
 * Contract each channel implements so ThirdPartPay can dispatch payment and readiness checks.
 */
package com.lorrara.checkout.android.third_pay

import android.app.Activity

interface ThirdPay {
    suspend fun pay(activity: Activity, payData: PayData?): Boolean
    fun isAppInstalled(activity: Activity): Boolean
    fun isNeedWaitForResume(): Boolean
}
