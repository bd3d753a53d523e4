/*
 * Adds a DSL helper that builds and adds the generated Epoxy model for the payment-button item
 * view.
 */
package com.lorrara.checkout.android.merchant.smarttable.itemview

import com.airbnb.epoxy.ModelCollector

/**
 * Applies the builder block to a new model and adds it to the collector in a single call.
 */
inline fun ModelCollector.smartTablePaymentButtonSelectItemView(
  modelInitializer: SmartTablePaymentButtonSelectItemViewModelBuilder.() -> Unit
) {
  add(SmartTablePaymentButtonSelectItemViewModel_().apply { modelInitializer() })
}
