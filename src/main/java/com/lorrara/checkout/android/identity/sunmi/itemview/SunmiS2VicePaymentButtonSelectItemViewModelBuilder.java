/*
 * Chainable setter contract for the Vice variant of the payment-option row model. It covers the id
 * overloads, the icon and text strings, the selected flag, the click and pressed callbacks, bind,
 * unbind and visibility listeners, and a span-size override. Every method returns the builder
 * type, so calls can be strung together in one expression.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Listener parameters are typed on SunmiS2VicePaymentButtonSelectItemViewModel_ and
 * SunmiS2VicePaymentButtonSelectItemView, so callbacks receive that model and view.
 */
@EpoxyBuildScope
public interface SunmiS2VicePaymentButtonSelectItemViewModelBuilder {
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(long id);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(CharSequence key);

  /**
   * Builds the id from one required key plus any number of further keys.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(CharSequence key1, CharSequence... key2);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder id(Number... ids);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

  /**
   * Takes a primitive boolean, so a null selection state cannot be passed.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder isSelected(boolean value);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

  /**
   * The callback receives a Boolean argument and returns Unit.
   */
  SunmiS2VicePaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onBind(OnModelBoundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onUnbind(OnModelUnboundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener);

  SunmiS2VicePaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
