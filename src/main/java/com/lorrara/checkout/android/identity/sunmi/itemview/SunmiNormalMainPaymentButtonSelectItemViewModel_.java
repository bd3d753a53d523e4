/*
 * Holds the state of one main payment button row in an Epoxy list and pushes it onto a
 * SunmiNormalMainPaymentButtonSelectItemView. Callers chain setters, each of which calls
 * onMutation and returns this, and then add the model to a controller. addTo then uses a bit set
 * to check that paymentIcon and paymentText were both set. The view is built in code at full
 * width. bind pushes all five values, or only the changed ones when the previous model is of this
 * type, and unbind clears the two callbacks. equals and hashCode compare the strings and the flag
 * by value, but the callbacks and listeners only by whether they are null.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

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

public class SunmiNormalMainPaymentButtonSelectItemViewModel_ extends EpoxyModel<SunmiNormalMainPaymentButtonSelectItemView>
        implements GeneratedModel<SunmiNormalMainPaymentButtonSelectItemView>, SunmiNormalMainPaymentButtonSelectItemViewModelBuilder {
    private OnModelBoundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 records that paymentIcon was set and bit 1 that paymentText was set. addTo reads these
     * bits and reset clears them; no other setter touches them.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
    /**
     * Holds the same default that reset restores, so a fresh model and a reset model both bind as
     * unselected.
     */
    private boolean isSelected_Boolean = false;

    /**
     * Only this callback's nullness enters equals, hashCode and the diffing bind, so swapping one
     * non-null lambda for another does not make the model count as changed.
     */
    @Nullable
    private Function0<Unit> click_Function0 = null;

    @Nullable
    private Function1<? super Boolean, Unit> pressed_Function1 = null;

    /**
     * Starts null and stays null until paymentIcon is called, and addTo refuses the model in that
     * state.
     */
    private String paymentIcon_String;

    private String paymentText_String;

    /**
     * The required-value checks run after the base add and the debug validation. For example, a
     * model given only paymentText fails with the paymentIcon message, and one given only
     * paymentIcon fails with the paymentText message.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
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
     * Builds the view in code from the parent's context with MATCH_PARENT width and WRAP_CONTENT
     * height. This model has no layout resource, so layout and getDefaultLayout throw instead.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemView buildView(ViewGroup parent) {
        SunmiNormalMainPaymentButtonSelectItemView view_ = new SunmiNormalMainPaymentButtonSelectItemView(parent.getContext());
        view_.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view_;
    }


    /**
     * Runs before any bind and fails if the model's state differs from the state it had when it
     * was added to the controller.
     */
    @Override
    @SuppressWarnings({"unchecked", "ResourceType"})
    public void handlePreBind(final EpoxyViewHolder holder, final SunmiNormalMainPaymentButtonSelectItemView view_, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Pushes every value to the view unconditionally. It serves a first bind and is the fallback
     * of the diffing bind below.
     */
    @Override
    @SuppressWarnings({"unchecked", "ResourceType"})
    public void bind(SunmiNormalMainPaymentButtonSelectItemView object) {
        super.bind(object);
        object.paymentIcon(paymentIcon_String);
        object.pressed(pressed_Function1);
        object.isSelected(isSelected_Boolean);
        object.paymentText(paymentText_String);
        object.click(click_Function0);
    }

    /**
     * Gives a partial rebind that pushes a value only when it differs from the previous model's
     * value. If the previous model is of another type, or is null, it falls back to the full bind.
     */
    @Override
    @SuppressWarnings({"unchecked", "ResourceType"})
    public void bind(SunmiNormalMainPaymentButtonSelectItemView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof SunmiNormalMainPaymentButtonSelectItemViewModel_)) {
            bind(object);
            return;
        }
        SunmiNormalMainPaymentButtonSelectItemViewModel_ that = (SunmiNormalMainPaymentButtonSelectItemViewModel_) previousModel;
        super.bind(object);
        // Null-safe string comparison: for example, an old value of null and a new value of "card"
        // differ, so the icon is pushed, while two equal strings skip the call.
        if ((paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null)) {
            object.paymentIcon(paymentIcon_String);
        }
        // The callback is pushed only when its nullness differs from the previous model's; two
        // non-null callbacks count as unchanged here.
        if ((pressed_Function1 == null) != (that.pressed_Function1 == null)) {
            object.pressed(pressed_Function1);
        }
        if (isSelected_Boolean != that.isSelected_Boolean) {
            object.isSelected(isSelected_Boolean);
        }
        if ((paymentText_String != null ? !paymentText_String.equals(that.paymentText_String) : that.paymentText_String != null)) {
            object.paymentText(paymentText_String);
        }
        if ((click_Function0 == null) != (that.click_Function0 == null)) {
            object.click(click_Function0);
        }
    }

    /**
     * The bound listener runs first, and then the check confirms that neither bind nor that
     * listener changed the model.
     */
    @Override
    public void handlePostBind(SunmiNormalMainPaymentButtonSelectItemView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Like every setter, this calls onMutation before storing anything, so the base model can
     * enforce its rule against changes after the model was added.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ onBind(OnModelBoundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> paramOnModelBoundListener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = paramOnModelBoundListener;
        return this;
    }

    /**
     * After the unbound listener runs, click and pressed are set to null on the view, so the view
     * no longer holds this model's callbacks.
     */
    @Override
    public void unbind(SunmiNormalMainPaymentButtonSelectItemView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        object.click(null);
        object.pressed(null);
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ onUnbind(OnModelUnboundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> paramOnModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = paramOnModelUnboundListener;
        return this;
    }

    /**
     * The model's listener is notified before the base class handles the visibility state.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, SunmiNormalMainPaymentButtonSelectItemView object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> paramOnModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = paramOnModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SunmiNormalMainPaymentButtonSelectItemView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> paramOnModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = paramOnModelVisibilityChangedListener;
        return this;
    }

    /**
     * The null check comes before bit 0 is set. A rejected call therefore leaves the value still
     * marked as missing for addTo.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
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
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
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
     * Not required, so no bit is set; an unset flag binds as false.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
        onMutation();
        this.isSelected_Boolean = isSelected;
        return this;
    }

    public boolean isSelected() {
        return isSelected_Boolean;
    }

    /**
     * Unlike the two strings, null is accepted here, and unbind also pushes null to the view.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ click(@Nullable Function0<Unit> click) {
        onMutation();
        this.click_Function0 = click;
        return this;
    }

    @Nullable
    public Function0<Unit> click() {
        return click_Function0;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ pressed(@Nullable Function1<? super Boolean, Unit> pressed) {
        onMutation();
        this.pressed_Function1 = pressed;
        return this;
    }

    @Nullable
    public Function1<? super Boolean, Unit> pressed() {
        return pressed_Function1;
    }

    /**
     * Each id overload delegates to the base model and only narrows the return type so chaining
     * keeps this class's setters.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(CharSequence key1, long id1) {
        super.id(key1, id1);
        return this;
    }

    /**
     * Always throws, because the view comes from buildView and not from a layout resource.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Restores every field to its declared default and clears the required-value bits. After a
     * reset, paymentIcon and paymentText must be set again before addTo will accept the model.
     */
    @Override
    public SunmiNormalMainPaymentButtonSelectItemViewModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        this.paymentIcon_String = null;
        this.paymentText_String = null;
        this.isSelected_Boolean = false;
        this.click_Function0 = null;
        this.pressed_Function1 = null;
        super.reset();
        return this;
    }

    /**
     * Serves as Epoxy's change check during diffing. Two models with the same strings, flag and
     * base state, and non-null click lambdas on both sides, are equal even if the lambdas differ.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this)
            return true;
        if (!(object instanceof SunmiNormalMainPaymentButtonSelectItemViewModel_))
            return false;
        if (!super.equals(object))
            return false;
        SunmiNormalMainPaymentButtonSelectItemViewModel_ that = (SunmiNormalMainPaymentButtonSelectItemViewModel_) object;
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
        if ((paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null)) {
            return false;
        }
        if ((paymentText_String != null ? !paymentText_String.equals(that.paymentText_String) : that.paymentText_String != null)) {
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

    /**
     * Mirrors equals: each listener and callback adds 1 if set and 0 if null, and the strings add
     * their own hash codes. For example, a model whose only set callback is click gets 1 from that
     * term and 0 from pressed.
     */
    @Override
    public int hashCode() {
        int _result = super.hashCode();
        _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (paymentIcon_String != null ? paymentIcon_String.hashCode() : 0);
        _result = 31 * _result + (paymentText_String != null ? paymentText_String.hashCode() : 0);
        _result = 31 * _result + (isSelected_Boolean ? 1 : 0);
        _result = 31 * _result + (click_Function0 != null ? 1 : 0);
        _result = 31 * _result + (pressed_Function1 != null ? 1 : 0);
        return _result;
    }

    /**
     * Lists only the two strings and the flag; callbacks and listeners are left out, and the base
     * model's text is appended.
     */
    @Override
    public String toString() {
        return "SunmiNormalMainPaymentButtonSelectItemViewModel_{"
                + "paymentIcon_String=" + paymentIcon_String
                + ", paymentText_String=" + paymentText_String
                + ", isSelected_Boolean=" + isSelected_Boolean
                +
                "}" + super.toString();
    }

    /**
     * Always returns the total, so in a grid the row spans every column, for example 4 of 4 in a
     * four-column layout.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    // Programmatic views have no layout resource, so a fixed view type is used.
    @Override
    protected int getViewType() {
        return 0;
    }
}
