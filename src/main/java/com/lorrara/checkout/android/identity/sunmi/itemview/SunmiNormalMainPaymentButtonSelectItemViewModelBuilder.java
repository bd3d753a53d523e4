/*
 * Declares the chained setters a caller uses to configure a main payment button selection row for
 * an Epoxy list. The row takes an icon string, a text string, a selection flag, a click callback
 * and a pressed callback that receives a Boolean. It also takes the Epoxy ids, a span size
 * override and lifecycle listeners. Each method returns the builder, so a whole row can be set up
 * in one chain of calls.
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
public interface SunmiNormalMainPaymentButtonSelectItemViewModelBuilder {
    /**
     * The implementing model rejects null here with IllegalArgumentException. It also requires
     * this value, like paymentText, before the model can be added to a controller.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    /**
     * Optional; the implementing model defaults it to false.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * Null is accepted. The implementing model clears both this and pressed on the view when the
     * row is unbound.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);

    /**
     * These overloads set the Epoxy model id that identifies the row between list rebuilds; each
     * one returns the builder for chaining.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(long id);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(CharSequence key);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(CharSequence key1, long id1);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(CharSequence key1, CharSequence... key2);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder id(Number... ids);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The listener receives the concrete model and view types, so it can read the model's values
     * without a cast.
     */
    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onVisibilityStateChanged);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onVisibilityChanged);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onUnbind(OnModelUnboundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onUnbind);

    SunmiNormalMainPaymentButtonSelectItemViewModelBuilder onBind(OnModelBoundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onBind);
}
