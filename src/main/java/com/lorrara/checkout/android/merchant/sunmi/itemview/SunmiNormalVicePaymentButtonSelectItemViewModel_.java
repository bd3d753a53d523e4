/*
 * An Epoxy list model for a payment-option row view. Callers set an icon string, a text string and
 * a selected flag through chained setters. When the model is added to a controller, addTo checks
 * that the icon and text were set. Epoxy then builds the view in code and binds the three values;
 * on a rebind against a model of the same class, only the values that differ are pushed. A BitSet
 * records which required attributes have been assigned, and each attribute and listener setter
 * calls onMutation so that changes made after adding are caught by the checks in handlePreBind and
 * handlePostBind. Equality and hashing cover the three values plus whether each listener is
 * present.
 */
package com.lorrara.checkout.android.merchant.sunmi.itemview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class SunmiNormalVicePaymentButtonSelectItemViewModel_ extends EpoxyModel<SunmiNormalVicePaymentButtonSelectItemView> implements GeneratedModel<SunmiNormalVicePaymentButtonSelectItemView>, SunmiNormalVicePaymentButtonSelectItemViewModelBuilder {
    private OnModelBoundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 marks that paymentIcon was assigned and bit 1 that paymentText was; addTo reads these
     * bits and reset clears them.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
    private String paymentIcon_String;
    private String paymentText_String;
    /**
     * Optional, with a default of false, so addTo does not require it to be set.
     */
    private boolean isSelected_Boolean = false;

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The model is added first and validated afterwards; the check reads only the BitSet, so a
        // value stays counted as set until reset clears the bits.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for paymentIcon");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for paymentText");
        }

    }

    /**
     * The view is created in code from the parent's context, at full width and wrap-content
     * height; no layout resource is used, which is why layout and getDefaultLayout throw.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemView buildView(ViewGroup parent) {
        SunmiNormalVicePaymentButtonSelectItemView v = new SunmiNormalVicePaymentButtonSelectItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Compares the model's current state with what was recorded when it was added, so any setter
     * called between addTo and binding is reported with this message.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final SunmiNormalVicePaymentButtonSelectItemView v, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * A full bind pushes all three values, in the order icon, selected, text.
     */
    @Override
    public void bind(SunmiNormalVicePaymentButtonSelectItemView object) {
        super.bind(object);
        object.paymentIcon(paymentIcon_String);
        object.isSelected(isSelected_Boolean);
        object.paymentText(paymentText_String);
    }

    /**
     * If the previous model is of another class, this falls back to a full bind. Otherwise each
     * value is compared null-safely and pushed only when it changed. For example, if the previous
     * model had icon "a", text "b" and selected false, and this one differs only by selected true,
     * then only isSelected(true) reaches the view.
     */
    @Override
    public void bind(SunmiNormalVicePaymentButtonSelectItemView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof SunmiNormalVicePaymentButtonSelectItemViewModel_)) {
            bind(object);
            return;
        }
        SunmiNormalVicePaymentButtonSelectItemViewModel_ that = (SunmiNormalVicePaymentButtonSelectItemViewModel_) previousModel;
        // The base bind still runs on the diff path, so base-class binding is not skipped when
        // values match.
        super.bind(object);
        if ((paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null)) {
            object.paymentIcon(paymentIcon_String);
        }
        if (isSelected_Boolean != that.isSelected_Boolean) {
            object.isSelected(isSelected_Boolean);
        }
        if ((paymentText_String != null ? !paymentText_String.equals(that.paymentText_String) : that.paymentText_String != null)) {
            object.paymentText(paymentText_String);
        }
    }

    /**
     * The bound listener runs before the check, so a setter called from inside the listener is
     * also reported as a change made during bind.
     */
    @Override
    public void handlePostBind(SunmiNormalVicePaymentButtonSelectItemView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * onMutation records the change for validation; setting a listener also alters equals and
     * hashCode, because the presence of each listener is compared.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ onBind(OnModelBoundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelBoundListener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    /**
     * The unbound listener is told only after the base unbind has run.
     */
    @Override
    public void unbind(SunmiNormalVicePaymentButtonSelectItemView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ onUnbind(OnModelUnboundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    /**
     * The listener is notified before the base class handles the state change.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, SunmiNormalVicePaymentButtonSelectItemView object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    /**
     * Same ordering as the state callback: the listener first, then the base class.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SunmiNormalVicePaymentButtonSelectItemView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    /**
     * A null value is rejected before the bit is set, so a failed call leaves both the value and
     * the BitSet as they were.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
        if (paymentIcon == null) {
            throw new IllegalArgumentException("paymentIcon cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.paymentIcon_String = paymentIcon;
        return this;
    }

    /**
     * Returns null until paymentIcon has been set, and again after reset.
     */
    public String paymentIcon() {
        return paymentIcon_String;
    }

    /**
     * Same rules as paymentIcon, but it uses bit 1.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
        if (paymentText == null) {
            throw new IllegalArgumentException("paymentText cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.paymentText_String = paymentText;
        return this;
    }

    public String paymentText() {
        return paymentText_String;
    }

    /**
     * It has no null check and sets no bit, because isSelected is optional for addTo.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
        onMutation();
        this.isSelected_Boolean = isSelected;
        return this;
    }

    public boolean isSelected() {
        return isSelected_Boolean;
    }

    /**
     * Each id overload delegates to the base class and returns this model's own type, so chaining
     * keeps the subclass setters available.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Always throws, because the view is built in code rather than from a layout resource.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The row always takes the whole span count, so in a 4-span grid it returns 4 and fills a full
     * row.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Restores every field to its starting state before the base reset, so a reset model fails
     * addTo until icon and text are set again.
     */
    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        paymentIcon_String = null;
        paymentText_String = null;
        isSelected_Boolean = false;
        super.reset();
        return this;
    }

    /**
     * Listeners are compared only by presence, not identity: replacing one bound listener with a
     * different one leaves two models equal, so diffing sees no change.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SunmiNormalVicePaymentButtonSelectItemViewModel_)) return false;
        if (!super.equals(o)) return false;
        SunmiNormalVicePaymentButtonSelectItemViewModel_ that = (SunmiNormalVicePaymentButtonSelectItemViewModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
        if ((paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null)) return false;
        if ((paymentText_String != null ? !paymentText_String.equals(that.paymentText_String) : that.paymentText_String != null)) return false;
        if (isSelected_Boolean != that.isSelected_Boolean) return false;
        return true;
    }

    /**
     * Mirrors equals field by field with the usual 31 multiplier; each listener adds 1 if present
     * and 0 if absent, which keeps the hash consistent with the presence-only comparison.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (paymentIcon_String != null ? paymentIcon_String.hashCode() : 0);
        result = 31 * result + (paymentText_String != null ? paymentText_String.hashCode() : 0);
        result = 31 * result + (isSelected_Boolean ? 1 : 0);
        return result;
    }

    /**
     * Listeners are left out; the base class's string is appended after the closing brace.
     */
    @Override
    public String toString() {
        return "SunmiNormalVicePaymentButtonSelectItemViewModel_{" +
                "paymentIcon_String=" + paymentIcon_String +
                ", paymentText_String=" + paymentText_String +
                ", isSelected_Boolean=" + isSelected_Boolean +
                "}" + super.toString();
    }
}
