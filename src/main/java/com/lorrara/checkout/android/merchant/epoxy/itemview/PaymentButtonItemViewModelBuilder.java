/*
 * Chained-setter contract for configuring a PaymentButtonItemViewModel_: every method returns the
 * builder, so ids, listeners, icon, title, device UI info and a span override can be set in one
 * expression. The listener type parameters tie each callback to PaymentButtonItemViewModel_ and
 * PaymentButtonItemView.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo;

@EpoxyBuildScope
public interface PaymentButtonItemViewModelBuilder {
  /**
   * The id overloads give the model its identity within a controller, built from a long, several
   * numbers, a pair of longs, a string, strings or a string with a long.
   */
  PaymentButtonItemViewModelBuilder id(long id);

  PaymentButtonItemViewModelBuilder id(Number... ids);

  PaymentButtonItemViewModelBuilder id(long arg0, long arg1);

  PaymentButtonItemViewModelBuilder id(CharSequence arg0);

  PaymentButtonItemViewModelBuilder id(CharSequence arg0, CharSequence... arg1);

  PaymentButtonItemViewModelBuilder id(CharSequence arg0, long arg1);

  PaymentButtonItemViewModelBuilder onBind(
      OnModelBoundListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener);

  PaymentButtonItemViewModelBuilder onUnbind(
      OnModelUnboundListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener);

  PaymentButtonItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener);

  PaymentButtonItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener);

  PaymentButtonItemViewModelBuilder icon(String icon);

  PaymentButtonItemViewModelBuilder deviceUiInfo(DeviceUiInfo deviceUiInfo);

  PaymentButtonItemViewModelBuilder title(String title);

  PaymentButtonItemViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
