/*
 * Lists three request kinds, PAY, RECHARGE and REFUND, for the API layer.
 */
package com.lorrara.checkout.android.api

internal enum class RequestType {
    PAY,
    RECHARGE,
    REFUND
}
