/*
 * Kotlin DSL helpers for Epoxy model building: each function creates a new generated model, runs
 * the caller's builder lambda on it, then adds it to the collector. Items therefore appear in the
 * order the calls are made inside a build block.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.sunmiNormalMainPaymentButtonSelectItemView(modelInitializer: SunmiNormalMainPaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    // apply runs the initializer first, so the collector only receives a model that is already
    // configured.
    add(SunmiNormalMainPaymentButtonSelectItemViewModel_().apply(modelInitializer))
}

fun ModelCollector.sunmiNormalVicePaymentButtonSelectItemView(modelInitializer: SunmiNormalVicePaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(SunmiNormalVicePaymentButtonSelectItemViewModel_().apply(modelInitializer))
}

fun ModelCollector.sunmiS2PaymentButtonSelectItemView(modelInitializer: SunmiS2PaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(SunmiS2PaymentButtonSelectItemViewModel_().apply(modelInitializer))
}

fun ModelCollector.sunmiS2VicePaymentButtonSelectItemView(modelInitializer: SunmiS2VicePaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(SunmiS2VicePaymentButtonSelectItemViewModel_().apply(modelInitializer))
}
