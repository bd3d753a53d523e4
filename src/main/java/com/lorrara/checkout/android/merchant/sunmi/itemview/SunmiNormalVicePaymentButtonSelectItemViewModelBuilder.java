/*
 * Declares the chainable setters for the vice payment-button list item. It mirrors the main
 * button's builder but has no click or pressed callbacks, so only icon, text, selection, the four
 * listeners, id and span can be configured through it. Each call returns the builder, so the calls
 * chain in one expression.
 */
package com.lorrara.checkout.android.merchant.sunmi.itemview;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * EpoxyBuildScope marks a Kotlin builder scope, so a lambda nested inside this builder cannot
 * implicitly call this builder's setters.
 */
@EpoxyBuildScope
public interface SunmiNormalVicePaymentButtonSelectItemViewModelBuilder {

    /**
     * Each listener is typed to the vice model class and its view, so a listener written for the
     * main button's types does not fit here.
     */
    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onBind(
            OnModelBoundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> listener
    );

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onUnbind(
            OnModelUnboundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> listener
    );

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> listener
    );

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> listener
    );

    /**
     * Icon and text are plain strings. This interface places no null or required rule on them; any
     * such rule belongs to the implementing class.
     */
    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * The id overloads give the item its stable identity in the list, from numbers, text keys or a
     * mix of both.
     */
    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(long id);

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(CharSequence id);

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(CharSequence id1, long id2);

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(CharSequence id1, CharSequence... ids);

    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder id(Number... ids);

    /**
     * spanSizeOverride takes a callback that decides how many grid spans the item covers, instead
     * of a fixed span.
     */
    SunmiNormalVicePaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
