/*
 * String codes for the states a manual payment moves through, the same values as PayStatus.
 */
package com.lorrara.checkout.android.constant

object ManualPayStatus {
    const val NEW = "NEW"
    const val PAYING = "PAYING"
    const val SUCCESS = "SUCCESS"
    const val FAILED = "FAILED"
    const val CLOSED = "CLOSED"
}
