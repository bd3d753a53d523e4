/*
 * Declares the chained setters used to configure the vice payment button row model. Each setter
 * returns the builder itself, so calls can be strung together. The model is fixed by the listener
 * type arguments, and the annotation marks the interface as an Epoxy build scope.
 */
package com.lorrara.checkout.android.merchant.sunmi.itemview;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@EpoxyBuildScope
public interface SunmiS2VicePaymentButtonSelectItemViewModelBuilder {
  /**
   * The id overloads give alternative ways to key the row, from longs, numbers or character
   * sequences.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(long id);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(CharSequence key);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(Number... ids);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(CharSequence key,
      CharSequence... otherKeys);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

  /**
   * The four listener setters each take callbacks typed to the vice model and view.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onBind(
      OnModelBoundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onUnbind(
      OnModelUnboundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  /**
   * The payment text setter follows the same form as this icon setter, taking the button's label
   * as a plain String.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

  /**
   * click takes a no-argument callback, and pressed takes a callback that receives a Boolean.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder click(
      Function0<Unit> click);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder pressed(
      Function1<? super Boolean, Unit> pressed);

  /**
   * Lets callers replace the default span sizing with their own callback.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
