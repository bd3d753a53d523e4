/*
 * Declares the chained setup calls for one payment-method button row in an Epoxy list. The calls
 * cover the row's id, its lifecycle and visibility listeners, its grid span, and the button's
 * icon, label, selected flag and its click and press callbacks. Every method returns the builder,
 * so calls can be strung together. The model class implements each method by storing the value and
 * returning itself. paymentIcon and paymentText must both be set before the model is added to a
 * controller.
 */
package com.lorrara.checkout.android.merchant.vendormachine.itemview;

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
public interface VendorMachinePaymentButtonSelectItemViewModelBuilder {
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(long id);

    VendorMachinePaymentButtonSelectItemViewModelBuilder id(long key1, long key2);

    VendorMachinePaymentButtonSelectItemViewModelBuilder id(CharSequence key);

    VendorMachinePaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

    /**
     * Combines several string keys into one id, and the model passes them on to the base class as
     * given.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

    VendorMachinePaymentButtonSelectItemViewModelBuilder id(Number... ids);

    VendorMachinePaymentButtonSelectItemViewModelBuilder onBind(OnModelBoundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    VendorMachinePaymentButtonSelectItemViewModelBuilder onUnbind(OnModelUnboundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    VendorMachinePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    VendorMachinePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    VendorMachinePaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Required, and it must not be null: the model throws on null and records that the value was
     * set.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    VendorMachinePaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    /**
     * Optional; the model uses false when this is never called.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    VendorMachinePaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

    /**
     * Takes a Boolean. When the model rebinds, it sends this to the view only if it changes
     * between null and non-null.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);
}
