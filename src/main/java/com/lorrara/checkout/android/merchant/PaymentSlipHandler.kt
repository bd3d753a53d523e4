/*
 * Maps a payment slip's nextStep and status either to a step the caller must continue with or to a
 * final outcome reported through the suspend callbacks onSuccess and onFail, which do nothing by
 * default.
 */
package com.lorrara.checkout.android.merchant

import android.util.Log

internal class PaymentSlipHandler(
    private val onSuccess: suspend () -> Unit = {},
    private val onFail: suspend (code: Int) -> Unit = {}
) {

    /**
     * Returns the next step when the caller has to keep going (manual pay or query),
     * otherwise reports the outcome through the callbacks and returns null.
     */
    suspend fun handlePaymentSlip(
        nextStep: String?,
        status: String?,
        isBeforeManualState: Boolean = false
    ): String? {
        return when {
            nextStep == "MANUAL_PAY" || nextStep == "QUERY" -> nextStep
            nextStep == "FINISH" -> {
                if (status == "SUCCESS") {
                    Log.i(RequestConstants.LOG_TAG, "整单支付成功")
                    onSuccess()
                } else {
                    Log.i(
                        RequestConstants.LOG_TAG,
                        "整单支付 status 错误，status=$status, 是否为拉取支付接口=$isBeforeManualState"
                    )
                    // Any status other than SUCCESS, null included, on a FINISH step fails with
                    // code 31000.
                    onFail(31000)
                }
                null
            }
            else -> {
                Log.i(
                    RequestConstants.LOG_TAG,
                    "整单支付 nextStep 错误，nextStep=$nextStep, 是否为拉取支付接口=$isBeforeManualState"
                )
                onFail(39999)
                null
            }
        }
    }

}
