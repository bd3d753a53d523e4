/*
 * Parcelable PayAction carrying only a refund amount, with no payment button.
 */
package com.lorrara.checkout.android.viewmodel

import kotlinx.parcelize.Parcelize

@Parcelize
data class RefundAmountAction(
    val amount: Long
) : PayAction()
