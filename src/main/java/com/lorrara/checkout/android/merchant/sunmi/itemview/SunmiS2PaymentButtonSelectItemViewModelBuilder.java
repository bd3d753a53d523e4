/*
 * Declares the chained-setter contract for building the S2 payment-option list model, with every
 * method returning the builder so that calls can be strung together. It covers the id overloads,
 * the four bind, unbind and visibility listener setters, the icon, text and selected attributes,
 * two Kotlin function callbacks and a span-size override. The listener type parameters tie it to
 * the S2 model and view classes.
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
 * The annotation comes from Epoxy and applies to Kotlin builder usage of this interface.
 */
@EpoxyBuildScope
public interface SunmiS2PaymentButtonSelectItemViewModelBuilder {

    /**
     * The id overloads accept longs, char sequences, mixed keys or numbers, so callers can key the
     * model in whichever form they hold.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder id(long id);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(CharSequence key);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(CharSequence key1, CharSequence... key2);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(Number... ids);

    /**
     * Each listener setter takes a callback typed to the S2 model and view, so the callback
     * receives both objects.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder onBind(OnModelBoundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelBoundListener);

    SunmiS2PaymentButtonSelectItemViewModelBuilder onUnbind(OnModelUnboundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelUnboundListener);

    SunmiS2PaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityStateChangedListener);

    SunmiS2PaymentButtonSelectItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityChangedListener);

    /**
     * The icon and text are plain strings; this interface states no null or required-value rule
     * for them.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    SunmiS2PaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    SunmiS2PaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * Takes a Kotlin callback that receives a Boolean and returns Unit; what the Boolean conveys
     * is decided by the implementing model.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);

    /**
     * Takes a no-argument Kotlin callback returning Unit, unlike pressed, which takes a Boolean.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

    /**
     * Lets a caller supply a callback that decides the span size in place of the model's default.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
