/*
 * Each extension creates a fresh model, runs the caller's initializer lambda on it through its
 * builder interface, and adds the result to the receiving ModelCollector, so cells can be declared
 * inline in a build block.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview

import com.airbnb.epoxy.ModelCollector

internal inline fun ModelCollector.merchantTitleValueCellItemView(modelInitializer: MerchantTitleValueCellItemViewModelBuilder.() -> Unit) {
    add(MerchantTitleValueCellItemViewModel_().apply { modelInitializer() })
}

internal inline fun ModelCollector.paymentButtonItemView(modelInitializer: PaymentButtonItemViewModelBuilder.() -> Unit) {
    add(PaymentButtonItemViewModel_().apply { modelInitializer() })
}

internal inline fun ModelCollector.paymentCellBlockLineItemView(modelInitializer: PaymentCellBlockLineItemViewModelBuilder.() -> Unit) {
    add(PaymentCellBlockLineItemViewModel_().apply { modelInitializer() })
}
