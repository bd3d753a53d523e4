/*
 * String codes for a payment's state, the same values as ManualPayStatus.
 */
package com.lorrara.checkout.android.constant

object PayStatus {
    const val NEW = "NEW"
    const val PAYING = "PAYING"
    const val SUCCESS = "SUCCESS"
    const val FAILED = "FAILED"
    const val CLOSED = "CLOSED"
}
