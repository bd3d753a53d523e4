/*
 * Declares the chained setter contract for one payment-method button row in an Epoxy list. It
 * covers bind, unbind and visibility listeners, item ids, span override, and the row's icon, text,
 * selection flag and two callbacks. Every method returns the builder so calls can be chained, and
 * the model class in this package implements it.
 */
package com.lorrara.checkout.android.identity.smarttable.itemview;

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
 * Marks the builder for Epoxy's Kotlin DSL scoping, so nested builder lambdas cannot call an outer
 * builder's setters without naming it.
 */
@EpoxyBuildScope
public interface SmartTablePaymentButtonSelectItemViewModelBuilder {
    SmartTablePaymentButtonSelectItemViewModelBuilder onBind(OnModelBoundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> listener);

    SmartTablePaymentButtonSelectItemViewModelBuilder onUnbind(OnModelUnboundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> listener);

    SmartTablePaymentButtonSelectItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> listener);

    SmartTablePaymentButtonSelectItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> listener);

    SmartTablePaymentButtonSelectItemViewModelBuilder id(long id);

    SmartTablePaymentButtonSelectItemViewModelBuilder id(long id1, long id2);

    SmartTablePaymentButtonSelectItemViewModelBuilder id(CharSequence key);

    SmartTablePaymentButtonSelectItemViewModelBuilder id(CharSequence key, long id);

    /**
     * Combines the first key with any extra keys into one id, so the row can be keyed by several
     * strings.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

    SmartTablePaymentButtonSelectItemViewModelBuilder id(Number... key);

    SmartTablePaymentButtonSelectItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The implementation rejects null here, and adding the model fails unless paymentIcon and
     * paymentText were both set.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder paymentIcon(String paymentIcon);

    SmartTablePaymentButtonSelectItemViewModelBuilder paymentText(String paymentText);

    SmartTablePaymentButtonSelectItemViewModelBuilder isSelected(boolean isSelected);

    /**
     * Called with no argument when the row is clicked; null leaves the row without a click
     * handler.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder click(Function0<Unit> click);

    /**
     * Receives a Boolean, so the view can report both the start and the end of a press.
     */
    SmartTablePaymentButtonSelectItemViewModelBuilder pressed(Function1<? super Boolean, Unit> pressed);
}
