/*
 * Declares the chainable setters for the main payment-button list item. Each call returns the
 * builder, so a caller can set icon, text, selection, click and press callbacks, listeners, id and
 * span in one expression. SunmiNormalMainPaymentButtonSelectItemViewModel_ implements it, and
 * there paymentIcon and paymentText must both be set before the model is added to a controller.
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

/**
 * EpoxyBuildScope marks a Kotlin builder scope, so a lambda nested inside this builder cannot
 * implicitly reach this builder's setters.
 */
@EpoxyBuildScope
public interface SunmiNormalMainPaymentButtonSelectItemViewModelBuilder {

    /**
     * Each of the four listener setters takes one listener of its kind; the implementing model
     * keeps a single field per kind, so setting one again replaces the earlier listener.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onBind(
            OnModelBoundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener
    );

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onUnbind(
            OnModelUnboundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener
    );

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener
    );

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener
    );

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * click takes a no-argument Kotlin function. Null is accepted and leaves the model with no
     * click callback.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

    /**
     * pressed takes a function of a Boolean. The implementing model hands it to the view on bind
     * and passes null to the view on unbind.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);

    /**
     * The id overloads all set the model's stable id, from a number, text keys or a mix. The
     * multi-value forms fold several values into one id.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(long id);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(CharSequence id);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(CharSequence id1, long id2);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(CharSequence id1, CharSequence... ids);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(Number... ids);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
