/*
 * Lets Epoxy model-building code add a payment button select model, set up by its builder lambda,
 * in one call.
 */
package com.lorrara.checkout.android.identity.vendormachine.itemview

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.vendorMachinePaymentButtonSelectItemView(modelInitializer: VendorMachinePaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(VendorMachinePaymentButtonSelectItemViewModel_().apply { modelInitializer() })
}
