/*
 * Lets Epoxy model-building code declare each of four payment-button item models with a builder
 * lambda. Each function creates a fresh model instance, runs the lambda on it to set its
 * properties, and adds it to the receiving ModelCollector.
 */
package com.lorrara.checkout.android.merchant.sunmi.itemview

import com.airbnb.epoxy.ModelCollector

/**
 * Being inline, the builder lambda is inlined at each call site.
 */
inline fun ModelCollector.sunmiNormalMainPaymentButtonSelectItemView(modelInitializer: SunmiNormalMainPaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(SunmiNormalMainPaymentButtonSelectItemViewModel_().apply(modelInitializer))
}

inline fun ModelCollector.sunmiNormalVicePaymentButtonSelectItemView(modelInitializer: SunmiNormalVicePaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(SunmiNormalVicePaymentButtonSelectItemViewModel_().apply(modelInitializer))
}

inline fun ModelCollector.sunmiS2PaymentButtonSelectItemView(modelInitializer: SunmiS2PaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(SunmiS2PaymentButtonSelectItemViewModel_().apply(modelInitializer))
}

inline fun ModelCollector.sunmiS2VicePaymentButtonSelectItemView(modelInitializer: SunmiS2VicePaymentButtonSelectItemViewModelBuilder.() -> Unit) {
    add(SunmiS2VicePaymentButtonSelectItemViewModel_().apply(modelInitializer))
}
