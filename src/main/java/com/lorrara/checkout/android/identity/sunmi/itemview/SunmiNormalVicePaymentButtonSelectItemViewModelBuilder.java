/*
 * Declares the chained setters for a vice payment button selection row in an Epoxy list. It covers
 * an icon string, a text string and a selection flag, plus Epoxy ids, span size and lifecycle
 * listeners. Unlike the main button builder, it offers no click or pressed callback setters. Each
 * method returns the builder, so a row can be configured in one chain of calls.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@EpoxyBuildScope
public interface SunmiNormalVicePaymentButtonSelectItemViewModelBuilder {
  /**
   * Takes the icon as a plain String; this interface declares no rule on null or on whether the
   * value is required.
   */
  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder paymentIcon(
      String paymentIcon);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder paymentText(
      String paymentText);

  /**
   * The only boolean state this builder exposes; it is set per row.
   */
  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder isSelected(
      boolean isSelected);

  /**
   * These overloads set the Epoxy model id that identifies the row between list rebuilds; each one
   * returns the builder.
   */
  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(long id);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(CharSequence key);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(CharSequence key1, long id1);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(CharSequence key1,
      CharSequence... key2);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(Number... ids);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Listeners are typed to the vice model and view, so a callback can read the row's values
   * without a cast.
   */
  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onVisibilityStateChanged);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onVisibilityChanged);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onUnbind(
      OnModelUnboundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onUnbind);

  SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onBind(
      OnModelBoundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onBind);
}
