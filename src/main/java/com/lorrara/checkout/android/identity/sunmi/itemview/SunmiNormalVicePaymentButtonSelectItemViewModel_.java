/*
 * An Epoxy list model that builds a SunmiNormalVicePaymentButtonSelectItemView in code and pushes
 * three values into it: an icon string, a text string and a selected flag. Callers set these
 * through chained setters, each of which calls onMutation and returns this. addTo then rejects the
 * model unless both icon and text were set, which bits 0 and 1 of a BitSet record. On bind the
 * model writes every value, or only the changed ones when the previous model is of the same class.
 * equals and hashCode cover the values and whether each listener is present, which is what Epoxy
 * compares when diffing models.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview;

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
     * Bit 0 records that paymentIcon was set and bit 1 that paymentText was set; addTo requires
     * both and reset clears them.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
    private String paymentIcon_String;
    private String paymentText_String;
    /**
     * Optional: its setter marks no bit, so addTo accepts a model that never set it, and it stays
     * false.
     */
    private boolean isSelected_Boolean = false;

    public SunmiNormalVicePaymentButtonSelectItemViewModel_() {
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The required-value checks run only after the model is handed to the controller, so a
        // missing icon or text surfaces here as IllegalStateException rather than at the setters.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for paymentIcon");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for paymentText");
        }
    }


    @Override
    public SunmiNormalVicePaymentButtonSelectItemView buildView(ViewGroup parent) {
        // The view is created in code rather than inflated from a layout, which is why layout()
        // and getDefaultLayout() throw. MATCH_PARENT width with WRAP_CONTENT height makes the row
        // fill the list's width and size its height to its content.
        SunmiNormalVicePaymentButtonSelectItemView v = new SunmiNormalVicePaymentButtonSelectItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final SunmiNormalVicePaymentButtonSelectItemView object, final int position) {
        // Fails if any setter changed this model after addTo, since the diff Epoxy already
        // computed would no longer match what gets bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    }

    @Override
    public void bind(SunmiNormalVicePaymentButtonSelectItemView object) {
        // Writes all three values unconditionally. This path serves a fresh view and the fallback
        // from the diffing overload.
        super.bind(object);
        object.paymentIcon(paymentIcon_String);
        object.isSelected(isSelected_Boolean);
        object.paymentText(paymentText_String);
    }

    @Override
    public void bind(SunmiNormalVicePaymentButtonSelectItemView object, EpoxyModel previousModel) {
        // With no previous model of this same class there is nothing to compare against, so every
        // value is written.
        if (!(previousModel instanceof SunmiNormalVicePaymentButtonSelectItemViewModel_)) {
            bind(object);
            return;
        }
        SunmiNormalVicePaymentButtonSelectItemViewModel_ that = (SunmiNormalVicePaymentButtonSelectItemViewModel_) previousModel;
        super.bind(object);
        // A string setter runs only when the value changed: first when exactly one side is null,
        // then by equals when both are non-null. For example, icon "a" before and "a" now skips
        // the call, while "a" to "b" calls paymentIcon("b").
        if ((paymentIcon_String == null) != (that.paymentIcon_String == null)) {
            object.paymentIcon(paymentIcon_String);
        } else if (paymentIcon_String != null && !paymentIcon_String.equals(that.paymentIcon_String)) {
            object.paymentIcon(paymentIcon_String);
        }
        // The selected flag is a primitive, so a direct comparison is enough.
        if (isSelected_Boolean != that.isSelected_Boolean) {
            object.isSelected(isSelected_Boolean);
        }
        if ((paymentText_String == null) != (that.paymentText_String == null)) {
            object.paymentText(paymentText_String);
        } else if (paymentText_String != null && !paymentText_String.equals(that.paymentText_String)) {
            object.paymentText(paymentText_String);
        }
    }

    @Override
    public void handlePostBind(final SunmiNormalVicePaymentButtonSelectItemView object, int position) {
        // The bound listener runs before the second validation, so a listener that changes this
        // model fails that check.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ onBind(OnModelBoundListener<SunmiNormalVicePaymentButtonSelectItemViewModel_, SunmiNormalVicePaymentButtonSelectItemView> onModelBoundListener) {
        // onMutation runs before the assignment so that changing a model already added to the
        // controller is caught. Only whether a listener is set, not which one, takes part in
        // equals.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public void unbind(SunmiNormalVicePaymentButtonSelectItemView object) {
        // The unbound listener is called after the superclass unbind has run.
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

    @Override
    public void onVisibilityStateChanged(int visibilityState,
            SunmiNormalVicePaymentButtonSelectItemView object) {
        // The listener is notified before the superclass handles the new visibility state.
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

    @Override
    public void onVisibilityChanged(
            float percentVisibleHeight,
            float percentVisibleWidth,
            int visibleHeight,
            int visibleWidth,
            SunmiNormalVicePaymentButtonSelectItemView object) {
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

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
        // Null is rejected before any state changes, so a failed call leaves bit 0 and the stored
        // icon as they were.
        if (paymentIcon == null) {
            throw new IllegalArgumentException("paymentIcon cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.paymentIcon_String = paymentIcon;
        return this;
    }

    public String paymentIcon() {
        return paymentIcon_String;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
        // Same rules as paymentIcon, using bit 1; a null text throws without marking the bit.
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

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
        // Sets no bit, unlike the two string setters, because the flag has a default.
        onMutation();
        this.isSelected_Boolean = isSelected;
        return this;
    }

    public boolean isSelected() {
        return isSelected_Boolean;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(long id) {
        // Each id overload only narrows the return type to this class so chained calls keep
        // working.
        super.id(id);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ layout(int arg0) {
        // Always throws: with a programmatic view there is no layout resource to set.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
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

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the item take a whole row in a grid; with 4 columns
        // it spans all 4.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public SunmiNormalVicePaymentButtonSelectItemViewModel_ reset() {
        // Returns the model to its constructed state: all four listeners cleared, both required
        // bits cleared, strings null and the flag false, then the superclass reset.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        this.paymentIcon_String = null;
        this.paymentText_String = null;
        this.isSelected_Boolean = false;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (!(o instanceof SunmiNormalVicePaymentButtonSelectItemViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SunmiNormalVicePaymentButtonSelectItemViewModel_ that = (SunmiNormalVicePaymentButtonSelectItemViewModel_) o;
        // Listeners are compared only by being set or not, so swapping one listener for another
        // keeps the models equal and causes no rebind.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null) {
            return false;
        }
        if (paymentText_String != null ? !paymentText_String.equals(that.paymentText_String) : that.paymentText_String != null) {
            return false;
        }
        if (isSelected_Boolean != that.isSelected_Boolean) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds 1 or 0, and the values hash with the same null
        // handling, so equal models get equal hashes.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (paymentIcon_String != null ? paymentIcon_String.hashCode() : 0);
        result = 31 * result + (paymentText_String != null ? paymentText_String.hashCode() : 0);
        result = 31 * result + (isSelected_Boolean ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only the three values; listeners and the required-value bits are left out.
        return "SunmiNormalVicePaymentButtonSelectItemViewModel_{" +
                "paymentIcon_String=" + paymentIcon_String +
                ", paymentText_String=" + paymentText_String +
                ", isSelected_Boolean=" + isSelected_Boolean +
                "}" + super.toString();
    }
}
