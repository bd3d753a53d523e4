/*
 * Declares the chained setter contract for a payment-button list-item model, and the model class
 * in this package implements it. Each method returns the builder so calls can be strung together
 * before the model is added to a controller.
 */
package com.lorrara.checkout.android.merchant.smarttable.itemview;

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
 * A Builder interface for creating SmartTablePaymentButtonSelectItemViewModel_ instances.
 * <p>
 * paymentIcon and paymentText are required; all other setters are optional.
 */
@EpoxyBuildScope
public interface SmartTablePaymentButtonSelectItemViewModelBuilder {
    /**
     * Each id overload gives the model the identity the list uses to match it across rebuilds.
     * Every overload returns the builder so chaining continues.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder id(long id);

    /**
     * Two numbers are combined into one identity, for example a table id and a payment-method id.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    /**
     * Text key form of the identity.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder id(CharSequence key);

    /**
     * Text key plus a number, combined into one identity.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

    /**
     * A first key followed by any number of further keys, all folded into one identity.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder id(CharSequence key,
                                                         CharSequence... otherKeys);

    /**
     * Any count of numbers, folded into one identity.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder id(Number... ids);

    /**
     * The implementation calls this listener after the view's values are set, then checks that the
     * model did not change during the bind.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder onBind(
            OnModelBoundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelBoundListener);

    /**
     * The implementation calls this listener before it clears the view's click and pressed
     * callbacks.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder onUnbind(
            OnModelUnboundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelUnboundListener);

    /**
     * The implementation runs this listener before the base visibility-state handling.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityStateChangedListener);

    /**
     * The implementation runs this listener with the visible percentages and pixel sizes, before
     * the base handling.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityChangedListener);

    /**
     * Set ItemView's value
     *
     * @param paymentIcon Default value: null
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    /**
     * Set ItemView's value
     *
     * @param paymentText Default value: null
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    /**
     * Set ItemView's value
     *
     * @param isSelected Default value: false
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * Set ItemView's value
     *
     * @param click Default value: null
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

    /**
     * Set ItemView's value
     *
     * @param pressed Default value: null
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);

    /**
     * The implementing model's own getSpanSize returns the whole row, for example 4 of 4 columns.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
