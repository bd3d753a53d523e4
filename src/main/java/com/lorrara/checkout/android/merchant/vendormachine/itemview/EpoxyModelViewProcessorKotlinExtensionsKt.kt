/*
 * Adds an Epoxy builder call that creates a payment-button item model, applies the caller's
 * settings to it and adds it to the collector.
 */
package com.lorrara.checkout.android.merchant.vendormachine.itemview

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.vendorMachinePaymentButtonSelectItemView(modelInitializer: VendorMachinePaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(VendorMachinePaymentButtonSelectItemViewModel_().apply { modelInitializer() })
}
