/*
 * Holds the state for one payment button row and copies it onto a
 * VendorMachinePaymentButtonSelectItemView when Epoxy binds the row. Callers chain the setters,
 * and each setter calls onMutation before storing its value. The model is then added to a
 * controller, where addTo rejects it unless both paymentIcon and paymentText were set. On rebind
 * against a previous model of this class, only attributes that differ reach the view, and
 * callbacks and listeners count as different only when one is null and the other is not; equals
 * and hashCode follow the same rule.
 */
package com.lorrara.checkout.android.merchant.vendormachine.itemview;

import android.content.Context;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class VendorMachinePaymentButtonSelectItemViewModel_ extends EpoxyModel<VendorMachinePaymentButtonSelectItemView> implements GeneratedModel<VendorMachinePaymentButtonSelectItemView>, VendorMachinePaymentButtonSelectItemViewModelBuilder {
    /**
     * Optional listeners, each called from its matching hook below only when it is non-null;
     * equals and hashCode look only at whether each one is set.
     */
    private OnModelBoundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Records which required values have been given: paymentIcon sets bit 0 and paymentText sets
     * bit 1, addTo reads both bits, and reset clears them.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
    private String paymentIcon;
    private String paymentText;
    /**
     * Values used when their setters are never called: not selected, and no click or press
     * callback.
     */
    private boolean isSelected_Boolean = false;
    private Function0<Unit> click_Function0 = null;
    private Function1<? super Boolean, Unit> pressed_Function1 = null;

    public VendorMachinePaymentButtonSelectItemViewModel_() {
    }

    /**
     * The checks run after the base add. paymentIcon is checked first, so a model missing both
     * values reports only paymentIcon. Example: a model given only paymentText fails on bit 0 and
     * throws the paymentIcon message.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for paymentIcon");
        } else if (!this.assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for paymentText");
        }
    }

    public VendorMachinePaymentButtonSelectItemView buildView(ViewGroup parent) {
        Context context = parent.getContext();
        // Each button spans the row and sizes to its content.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Creates a new view on every call; the parent supplies only the Context, and the layout
        // params are attached before the view is returned.
        VendorMachinePaymentButtonSelectItemView viewVendorMachinePaymentButtonSelectItemView1 = new VendorMachinePaymentButtonSelectItemView(context);
        viewVendorMachinePaymentButtonSelectItemView1.setLayoutParams(params);
        return viewVendorMachinePaymentButtonSelectItemView1;
    }

    /**
     * Runs before bind and throws, naming the position, if the model's state no longer matches
     * what it was when added to the controller.
     */
    public void handlePreBind(EpoxyViewHolder holder, VendorMachinePaymentButtonSelectItemView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * A full bind sends all five attributes every time, null callbacks included, so a recycled
     * view gets this model's values and not those of the row it showed before.
     */
    public void bind(VendorMachinePaymentButtonSelectItemView object) {
        super.bind(object);
        object.paymentIcon(this.paymentIcon);
        object.pressed(this.pressed_Function1);
        object.isSelected(this.isSelected_Boolean);
        object.paymentText(this.paymentText);
        object.click(this.click_Function0);
    }

    /**
     * Used when the row already showed a previous model. If that model is a different class, this
     * falls back to the full bind; otherwise each attribute goes to the view only when it differs.
     */
    public void bind(VendorMachinePaymentButtonSelectItemView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof VendorMachinePaymentButtonSelectItemViewModel_)) {
            this.bind(object);
        } else {
            VendorMachinePaymentButtonSelectItemViewModel_ that = (VendorMachinePaymentButtonSelectItemViewModel_)previousModel;
            super.bind(object);
            // Compares the strings with null in mind. Example: a previous icon "card" and a
            // current "card" skip the call, while "card" followed by "cash" pushes "cash".
            if (this.paymentIcon != null) {
                if (!this.paymentIcon.equals(that.paymentIcon)) {
                    object.paymentIcon(this.paymentIcon);
                }
            } else if (that.paymentIcon != null) {
                object.paymentIcon(this.paymentIcon);
            }

            // Callbacks are compared by presence only, so replacing one non-null pressed callback
            // with another does not send the new one to the view here.
            if ((this.pressed_Function1 == null) != (that.pressed_Function1 == null)) {
                object.pressed(this.pressed_Function1);
            }

            if (this.isSelected_Boolean != that.isSelected_Boolean) {
                object.isSelected(this.isSelected_Boolean);
            }

            if (this.paymentText != null) {
                if (!this.paymentText.equals(that.paymentText)) {
                    object.paymentText(this.paymentText);
                }
            } else if (that.paymentText != null) {
                object.paymentText(this.paymentText);
            }

            // Follows the same presence-only rule as pressed: a click callback reaches the view
            // here only when it appears or disappears.
            if ((this.click_Function0 == null) != (that.click_Function0 == null)) {
                object.click(this.click_Function0);
            }

        }
    }

    /**
     * Calls the bound listener with the adapter position first, then checks that neither the bind
     * nor the listener changed the model.
     */
    public void handlePostBind(VendorMachinePaymentButtonSelectItemView object, int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ onBind(OnModelBoundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {
        // Every setter here calls onMutation before it changes the field.
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The unbound listener runs before the callbacks are cleared, so it still sees this row's
     * click and pressed on the view. Clearing them stops a recycled view from calling this row's
     * callbacks.
     */
    public void unbind(VendorMachinePaymentButtonSelectItemView object) {
        super.unbind(object);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

        object.click(null);
        object.pressed(null);
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ onUnbind(OnModelUnboundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The registered listener is told before the base class handles the new visibility state.
     */
    public void onVisibilityStateChanged(int visibilityState, VendorMachinePaymentButtonSelectItemView object) {
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, object);
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, VendorMachinePaymentButtonSelectItemView object) {
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {
        this.onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * A null icon throws before anything is recorded; otherwise bit 0 is marked so that addTo
     * accepts the model.
     */
    public VendorMachinePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
        if (paymentIcon == null) {
            throw new IllegalArgumentException("paymentIcon cannot be null");
        } else {
            this.assignedAttributes_epoxyGeneratedModel.set(0);
            this.onMutation();
            this.paymentIcon = paymentIcon;
            return this;
        }
    }

    public String paymentIcon() {
        return this.paymentIcon;
    }

    /**
     * Follows the same rule as paymentIcon, except that it marks bit 1.
     */
    public VendorMachinePaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
        if (paymentText == null) {
            throw new IllegalArgumentException("paymentText cannot be null");
        } else {
            this.assignedAttributes_epoxyGeneratedModel.set(1);
            this.onMutation();
            this.paymentText = paymentText;
            return this;
        }
    }

    public String paymentText() {
        return this.paymentText;
    }

    /**
     * Unlike the two strings, isSelected, click and pressed are optional and leave the
     * assigned-value bits untouched.
     */
    public VendorMachinePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
        this.onMutation();
        this.isSelected_Boolean = isSelected;
        return this;
    }

    public boolean isSelected() {
        return this.isSelected_Boolean;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ click(Function0<Unit> click) {
        this.onMutation();
        this.click_Function0 = click;
        return this;
    }

    public Function0<Unit> click() {
        return this.click_Function0;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ pressed(Function1<? super Boolean, Unit> pressed) {
        this.onMutation();
        this.pressed_Function1 = pressed;
        return this;
    }

    public Function1<? super Boolean, Unit> pressed() {
        return this.pressed_Function1;
    }

    /**
     * Each id overload passes its arguments to the base class and returns this model type, so
     * chained calls keep access to the model's own setters.
     */
    public VendorMachinePaymentButtonSelectItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    /**
     * The view comes from buildView, so a layout resource is rejected; getDefaultLayout below
     * rejects it the same way.
     */
    public VendorMachinePaymentButtonSelectItemViewModel_ layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * show and hide only forward to the base visibility setting and return this model for
     * chaining.
     */
    public VendorMachinePaymentButtonSelectItemViewModel_ show() {
        super.show();
        return this;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public VendorMachinePaymentButtonSelectItemViewModel_ hide() {
        super.hide();
        return this;
    }

    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns every field to its starting value and clears the assigned-value bits, so paymentIcon
     * and paymentText must be set again before the next addTo. The base reset runs last.
     */
    public VendorMachinePaymentButtonSelectItemViewModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        this.paymentIcon = null;
        this.paymentText = null;
        this.isSelected_Boolean = false;
        this.click_Function0 = null;
        this.pressed_Function1 = null;
        super.reset();
        return this;
    }

    /**
     * Checks the base class first, then the listeners by presence, the two strings by value,
     * isSelected, and the callbacks by presence. Example: two models with icon "card", text
     * "Card", selected, and different non-null click lambdas are equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof VendorMachinePaymentButtonSelectItemViewModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            VendorMachinePaymentButtonSelectItemViewModel_ that = (VendorMachinePaymentButtonSelectItemViewModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if (this.paymentIcon != null) {
                if (!this.paymentIcon.equals(that.paymentIcon)) {
                    return false;
                }
            } else if (that.paymentIcon != null) {
                return false;
            }

            if (this.paymentText != null) {
                if (!this.paymentText.equals(that.paymentText)) {
                    return false;
                }
            } else if (that.paymentText != null) {
                return false;
            }

            if (this.isSelected_Boolean != that.isSelected_Boolean) {
                return false;
            } else if ((this.click_Function0 == null) != (that.click_Function0 == null)) {
                return false;
            } else {
                return (this.pressed_Function1 == null) == (that.pressed_Function1 == null);
            }
        }
    }

    /**
     * Combines the same fields that equals compares using the 31 multiplier, with presence-only
     * fields adding 1 or 0. As a result, models that equals treats as the same get the same
     * contribution from these fields.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.paymentIcon != null ? this.paymentIcon.hashCode() : 0);
        result = 31 * result + (this.paymentText != null ? this.paymentText.hashCode() : 0);
        result = 31 * result + (this.isSelected_Boolean ? 1 : 0);
        result = 31 * result + (this.click_Function0 != null ? 1 : 0);
        result = 31 * result + (this.pressed_Function1 != null ? 1 : 0);
        return result;
    }

    /**
     * Lists only the two strings and the selected flag before the base description; listeners and
     * callbacks are left out.
     */
    public String toString() {
        return "VendorMachinePaymentButtonSelectItemViewModel_{paymentIcon_String=" + this.paymentIcon + ", paymentText_String=" + this.paymentText + ", isSelected_Boolean=" + this.isSelected_Boolean + "}" + super.toString();
    }

    /**
     * Always fills the whole row: in a grid of 3 spans this returns 3, whatever the position or
     * item count.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Returns 0 for every instance, because with no layout resource there is no layout id to
     * report.
     */
    protected int getViewType() {
        return 0;
    }
}
