/*
 * Holds the data for one payment-method button row in an Epoxy list and copies it onto a
 * SmartTablePaymentButtonSelectItemView. Callers configure it through chained setters, each of
 * which calls onMutation before storing its value. addTo then rejects the model if paymentIcon or
 * paymentText was never set, checking a BitSet of assigned attributes. At bind time the view is
 * built in code at full width. Either every value is pushed to it, or, when a previous model of
 * this type is given, only the values that differ. equals and hashCode look only at whether
 * callbacks and listeners are null, never at which lambda they hold.
 */
package com.lorrara.checkout.android.identity.smarttable.itemview;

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

/**
 * Serves both as the model Epoxy stores and diffs, and as the builder callers chain setters on;
 * each setter returns this concrete type.
 */
public class SmartTablePaymentButtonSelectItemViewModel_ extends EpoxyModel<SmartTablePaymentButtonSelectItemView> implements GeneratedModel<SmartTablePaymentButtonSelectItemView>, SmartTablePaymentButtonSelectItemViewModelBuilder {
    private OnModelBoundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 records that paymentIcon was set and bit 1 that paymentText was set; addTo reads only
     * these two bits, and reset clears them all.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
    private String paymentIcon_String;
    private String paymentText_String;
    /**
     * Defaults let a row be added without isSelected, click or pressed: it starts unselected with
     * no callbacks.
     */
    private boolean isSelected_Boolean = false;
    private Function0<Unit> click_Function0 = null;
    private Function1<? super Boolean, Unit> pressed_Function1 = null;

    @Override
    public void addTo(EpoxyController controller) {
        // The base registration and debug validation run before the required-field checks. A model
        // missing its icon or text still throws, after the controller has already been handed the
        // model.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Fails at add time rather than at bind time. For example, a model given only paymentText
        // throws here with the paymentIcon message.
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for paymentIcon");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for paymentText");
        }
    }

    @Override
    public SmartTablePaymentButtonSelectItemView buildView(ViewGroup parent) {
        // The view is constructed in code from the parent's context, which is why the
        // layout-resource methods below throw.
        SmartTablePaymentButtonSelectItemView v = new SmartTablePaymentButtonSelectItemView(parent.getContext());
        // Makes the row fill the parent's width and size its height to its content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, final SmartTablePaymentButtonSelectItemView object, final int position) {
        // Detects a setter call between adding the model and binding it, which would leave the
        // list showing data the diff never saw.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(SmartTablePaymentButtonSelectItemView object) {
        // Pushes all five values unconditionally; used for first binds and when the previous model
        // is of another type.
        super.bind(object);
        object.paymentIcon(paymentIcon_String);
        object.pressed(pressed_Function1);
        object.isSelected(isSelected_Boolean);
        object.paymentText(paymentText_String);
        object.click(click_Function0);
    }

    @Override
    public void bind(SmartTablePaymentButtonSelectItemView object, EpoxyModel previousModel) {
        // A previous model of a different class has no comparable fields, so the full bind is used
        // instead.
        if (!(previousModel instanceof SmartTablePaymentButtonSelectItemViewModel_)) {
            bind(object);
            return;
        }
        SmartTablePaymentButtonSelectItemViewModel_ that = (SmartTablePaymentButtonSelectItemViewModel_) previousModel;
        super.bind(object);
        // Strings are compared null-safely. For example, "Card" to "Card" skips the setter, while
        // null to "Card" calls it.
        if ((paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null)) {
            object.paymentIcon(paymentIcon_String);
        }
        // Callbacks are compared only by nullness. Replacing one non-null lambda with another
        // non-null lambda does not re-send it to the view, matching how equals treats them.
        if (((pressed_Function1 == null) != (that.pressed_Function1 == null))) {
            object.pressed(pressed_Function1);
        }
        if (isSelected_Boolean != that.isSelected_Boolean) {
            object.isSelected(isSelected_Boolean);
        }
        if ((paymentText_String != null ? !paymentText_String.equals(that.paymentText_String) : that.paymentText_String != null)) {
            object.paymentText(paymentText_String);
        }
        if (((click_Function0 == null) != (that.click_Function0 == null))) {
            object.click(click_Function0);
        }
    }

    @Override
    public void handlePostBind(SmartTablePaymentButtonSelectItemView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // The bound listener runs before the second validation, so a listener that mutates the
            // model also trips that check.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ onBind(OnModelBoundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelBoundListener) {
        // Every setter calls onMutation first, so the base class can guard against changes after
        // the model was added.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public void unbind(SmartTablePaymentButtonSelectItemView object) {
        // The unbound listener is called before the callbacks are cleared, so it still sees the
        // view as it was bound.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Clearing both callbacks stops a recycled view from invoking this model's lambdas after
        // it is rebound to another item.
        object.click(null);
        object.pressed(null);
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ onUnbind(OnModelUnboundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SmartTablePaymentButtonSelectItemView object) {
        // The registered listener is notified before the base class handles the new state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SmartTablePaymentButtonSelectItemView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the full row: in a grid with totalSpanCount 3 this returns 3, whatever the
        // position or item count.
        return totalSpanCount;
    }

    public String paymentIcon() {
        return paymentIcon_String;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
        // The null check comes before the bit is set and before onMutation, so a rejected call
        // leaves the model as it was.
        if (paymentIcon == null) {
            throw new IllegalArgumentException("paymentIcon cannot be null");
        }
        // Marks paymentIcon as assigned so that addTo accepts the model.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.paymentIcon_String = paymentIcon;
        return this;
    }

    public String paymentText() {
        return paymentText_String;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
        if (paymentText == null) {
            throw new IllegalArgumentException("paymentText cannot be null");
        }
        // Marks paymentText as assigned so that addTo accepts the model.
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.paymentText_String = paymentText;
        return this;
    }

    public boolean isSelected() {
        return isSelected_Boolean;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
        // No assignment bit is kept, because isSelected has a default and is optional.
        onMutation();
        this.isSelected_Boolean = isSelected;
        return this;
    }

    public Function0<Unit> click() {
        return click_Function0;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ click(Function0<Unit> click) {
        onMutation();
        // Null is accepted and means no click handler; the value is stored as given.
        this.click_Function0 = click;
        return this;
    }

    public Function1<? super Boolean, Unit> pressed() {
        return pressed_Function1;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ pressed(Function1<? super Boolean, Unit> pressed) {
        onMutation();
        // Null is accepted; like click, only its nullness matters to equals and to the diffing
        // bind.
        this.pressed_Function1 = pressed;
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ layout(int layoutRes) {
        // Layout ids cannot be used because buildView creates the view directly; any call throws.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // This model has no layout resource; the view comes from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public SmartTablePaymentButtonSelectItemViewModel_ reset() {
        // Returns every field to its initial value. Because the assignment bits are cleared too,
        // the model must have paymentIcon and paymentText set again before addTo will accept it.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        paymentIcon_String = null;
        paymentText_String = null;
        isSelected_Boolean = false;
        click_Function0 = null;
        pressed_Function1 = null;
        // The base reset runs last, after this model's fields are cleared.
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SmartTablePaymentButtonSelectItemViewModel_)) return false;
        // The base comparison covers state held by EpoxyModel, such as the id, before this model's
        // own fields are checked.
        if (!super.equals(o)) return false;

        SmartTablePaymentButtonSelectItemViewModel_ that = (SmartTablePaymentButtonSelectItemViewModel_) o;

        // Listeners count only by presence: two models each holding a different non-null bound
        // listener still compare equal.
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
        // Icon, text and selection are the only fields compared by value, so they alone decide
        // whether a rebind shows new content.
        if (paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null) {
            return false;
        }
        if (paymentText_String != null ? !paymentText_String.equals(that.paymentText_String) : that.paymentText_String != null) {
            return false;
        }
        if (isSelected_Boolean != that.isSelected_Boolean) {
            return false;
        }
        if ((click_Function0 == null) != (that.click_Function0 == null)) {
            return false;
        }
        if ((pressed_Function1 == null) != (that.pressed_Function1 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds a term. Listeners and callbacks contribute 1 or 0,
        // keeping the hash consistent with equals, which ignores their identity.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (paymentIcon_String != null ? paymentIcon_String.hashCode() : 0);
        result = 31 * result + (paymentText_String != null ? paymentText_String.hashCode() : 0);
        result = 31 * result + (isSelected_Boolean ? 1 : 0);
        result = 31 * result + (click_Function0 != null ? 1 : 0);
        result = 31 * result + (pressed_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the three data values are printed; listeners and callbacks are left out.
        return "SmartTablePaymentButtonSelectItemViewModel_{" +
                "paymentIcon_String=" + paymentIcon_String +
                ", paymentText_String=" + paymentText_String +
                ", isSelected_Boolean=" + isSelected_Boolean +
                "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        // Returns a fixed view type of 0 instead of one tied to a layout resource, which this
        // model does not have.
        return 0;
    }
}
