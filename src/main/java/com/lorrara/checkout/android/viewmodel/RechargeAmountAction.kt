/*
 * Parcelable PayAction that carries a recharge amount together with its payment button.
 */
package com.lorrara.checkout.android.viewmodel

import com.lorrara.checkout.android.model.pay.PaymentButton
import kotlinx.parcelize.Parcelize

@Parcelize
data class RechargeAmountAction(
    val amount: Long,
    val paymentButton: PaymentButton
) : PayAction()
