package com.lorrara.checkout.android.identity.vendormachine.itemview;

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
 * Builder for a model representing a [VendorMachinePaymentButtonSelectItemView].
 */
@EpoxyBuildScope
public interface VendorMachinePaymentButtonSelectItemViewModelBuilder {

    /**
     * @param id An explicit id to assign to the model.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(long id);

    /**
     * Assigns an explicit id built from two values to the model.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    /**
     * @param key A key used to build an explicit id for the model.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(CharSequence key);

    /**
     * Assigns an explicit id built from a key and a number to the model.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

    /**
     * Assigns an explicit id built from several keys to the model.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * @param ids Numbers used to build an explicit id for the model.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder id(Number... ids);

    /**
     * @param listener A model listener that will be called when the model is bound.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder onBind(OnModelBoundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    /**
     * @param listener A model listener that will be called when the model is unbound.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder onUnbind(OnModelUnboundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    /**
     * @param listener A model listener that will be called when the visibility of the model changes.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    /**
     * @param listener A model listener that will be called when the visibility state of the model
     *                 changes.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener);

    /**
     * Required. It must be set before the model is added to a controller, or addTo throws
     * IllegalStateException. Passing null throws IllegalArgumentException immediately.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    /**
     * Required, like paymentIcon. It must be set before the model is added, and null is rejected
     * immediately.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    /**
     * Optional. It defaults to false when never set.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * Optional and may be null. Only whether it is null counts toward model equality, so swapping
     * one non-null lambda for another is not treated as a change.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

    /**
     * Optional and may be null. Like click, only its presence counts toward equality.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);

    /**
     * @param callback A callback that will be called when calculating the span size of this model.
     */
    VendorMachinePaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
