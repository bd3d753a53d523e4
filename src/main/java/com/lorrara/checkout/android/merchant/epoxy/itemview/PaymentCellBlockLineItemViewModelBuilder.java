/*
 * Declares the chainable setters a controller uses to configure a
 * PaymentCellBlockLineItemViewModel_, covering two float margins, the id overloads, a span-size
 * override and four lifecycle listeners. Every method returns the builder, so calls can be chained
 * in one expression.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Marks the builder for Kotlin's DSL scope control, so inside a nested model block the methods of
 * an outer builder need an explicit receiver.
 */
@EpoxyBuildScope
public interface PaymentCellBlockLineItemViewModelBuilder {

  PaymentCellBlockLineItemViewModelBuilder bottomMargin(float bottomMargin);

  PaymentCellBlockLineItemViewModelBuilder topMargin(float topMargin);

  PaymentCellBlockLineItemViewModelBuilder id(long id);

  PaymentCellBlockLineItemViewModelBuilder id(long id1, long id2);

  PaymentCellBlockLineItemViewModelBuilder id(CharSequence key);

  PaymentCellBlockLineItemViewModelBuilder id(CharSequence key1, long id1);

  PaymentCellBlockLineItemViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  PaymentCellBlockLineItemViewModelBuilder id(Number... ids);

  /**
   * The callback lets the span size be chosen per position instead of being fixed by the model.
   */
  PaymentCellBlockLineItemViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener types name the concrete model and view, so callbacks receive both without
   * casting.
   */
  PaymentCellBlockLineItemViewModelBuilder onBind(
      OnModelBoundListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener);

  PaymentCellBlockLineItemViewModelBuilder onUnbind(
      OnModelUnboundListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener);

  PaymentCellBlockLineItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener);

  PaymentCellBlockLineItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener);
}
