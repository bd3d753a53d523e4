/*
 * Builds a selectable list of payment buttons and leaves the item model itself to a
 * caller-supplied lambda. Two calls trigger a rebuild: submit replaces the button list, and
 * selectPaymentButton records the chosen button. buildModels passes each button, its icon value
 * and its selected flag to that lambda, with this controller as the collector.
 */
package com.lorrara.checkout.android.merchant.epoxy.controller

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.ModelCollector
import com.lorrara.checkout.android.model.pay.PaymentButton

internal class PaymentButtonSelectEpoxyController(
    private val itemViewProvider: ModelCollector.(PaymentButton, icon: String, isSelected: Boolean) -> Unit
) : EpoxyController() {
    private val paymentButtons = mutableListOf<PaymentButton>()
    /**
     * Kept apart from the list, so a new submit keeps the old selection, which matches again if a
     * new button has the same payment method id.
     */
    private var selectedPaymentButton: PaymentButton? = null

    fun submit(supportedPaymentButtons: List<PaymentButton>) {
        paymentButtons.clear()
        paymentButtons.addAll(supportedPaymentButtons)
        requestModelBuild()
    }

    /**
     * With null, the safe call in buildPaymentButtonSelectView yields null, so a button is marked
     * only if its own id is null.
     */
    fun selectPaymentButton(selectedPaymentButton: PaymentButton?) {
        this.selectedPaymentButton = selectedPaymentButton
        requestModelBuild()
    }

    override fun buildModels() {
        paymentButtons.forEach {
            buildPaymentButtonSelectView(it)
        }
    }

    private fun buildPaymentButtonSelectView(paymentButton: PaymentButton) {
        // Matched by payment method id rather than object identity, so a different PaymentButton
        // instance with the same id still counts as selected.
        val isSelected = selectedPaymentButton?.paymentMethodId == paymentButton.paymentMethodId
        // Passing this as the receiver means models the lambda adds go into this controller's
        // build.
        itemViewProvider(this, paymentButton, obtainIconUrl(paymentButton),
            isSelected)
    }

    // For WeChat Pay and Alipay the payment method type is passed instead of an icon URL.
    private fun obtainIconUrl(paymentButton: PaymentButton): String {
        return when (paymentButton.paymentMethodType) {
            "WECHAT_PAY", "ALIPAY" -> paymentButton.paymentMethodType
            else -> paymentButton.icon
        }
    }
}
