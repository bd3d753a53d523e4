/*
 * A chained-setter interface for configuring the S2 payment button model, where each method
 * returns the builder so calls can be linked. The @EpoxyBuildScope marker keeps the methods of an
 * outer builder from being called unqualified inside a nested Kotlin build lambda. Besides the
 * icon, text and selected flag, it takes two callbacks, pressed and click, typed as Kotlin
 * function interfaces that return Unit. The id overloads and spanSizeOverride mirror the keying
 * and span options of EpoxyModel.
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

@EpoxyBuildScope
public interface SunmiS2PaymentButtonSelectItemViewModelBuilder {
    SunmiS2PaymentButtonSelectItemViewModelBuilder onBind(OnModelBoundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelBoundListener);

    SunmiS2PaymentButtonSelectItemViewModelBuilder onUnbind(OnModelUnboundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelUnboundListener);

    SunmiS2PaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityStateChangedListener);

    SunmiS2PaymentButtonSelectItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityChangedListener);

    SunmiS2PaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    SunmiS2PaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    SunmiS2PaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * Receives a Boolean argument; a Java caller passes a Function1 whose invoke must return
     * Unit.INSTANCE.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder pressed(
            Function1<? super Boolean, Unit> pressed);

    /**
     * Takes no arguments; a Java caller passes a Function0 whose invoke returns Unit.INSTANCE.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder click(
            Function0<Unit> value);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(long id);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(CharSequence key);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

    /**
     * The first key is required and the rest are varargs, so a single key is also accepted here.
     */
    SunmiS2PaymentButtonSelectItemViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

    SunmiS2PaymentButtonSelectItemViewModelBuilder id(Number... ids);

    SunmiS2PaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
