/*
 * Kotlin DSL helper that builds a payment-button Epoxy model, runs the caller's setup block on it,
 * then adds it to this collector.
 */
package com.lorrara.checkout.android.identity.smarttable.itemview

import com.airbnb.epoxy.ModelCollector

internal inline fun ModelCollector.smartTablePaymentButtonSelectItemView(
    modelInitializer: SmartTablePaymentButtonSelectItemViewModelBuilder.() -> Unit
) {
    SmartTablePaymentButtonSelectItemViewModel_().apply {
        modelInitializer()
        this@smartTablePaymentButtonSelectItemView.add(this)
    }
}
