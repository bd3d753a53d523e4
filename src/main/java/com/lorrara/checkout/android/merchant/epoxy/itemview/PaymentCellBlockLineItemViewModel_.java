/*
 * Describes one full-width payment line item row for an Epoxy-driven list, built in code and
 * carrying only a top and bottom margin plus optional lifecycle and visibility listeners. Callers
 * chain the setters and add the model to a controller. Epoxy then builds the view, binds it either
 * fully or by diffing against the previously bound model, and reports unbind and visibility events
 * through the stored listeners. Every setter calls onMutation first, so a change made after the
 * model is added is caught by the pre-bind and post-bind checks. equals and hashCode decide
 * whether a rebind is needed, so they cover every bound field.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Fluent setters return this concrete type so calls chain, for example new
 * PaymentCellBlockLineItemViewModel_().id("fee").topMargin(8f).bottomMargin(4f).addTo(controller).
 */
public class PaymentCellBlockLineItemViewModel_ extends EpoxyModel<PaymentCellBlockLineItemView> implements GeneratedModel<PaymentCellBlockLineItemView>, PaymentCellBlockLineItemViewModelBuilder {
    /**
     * Listeners stay null until set, and each callback path checks for null before calling, so an
     * unset listener means no callback.
     */
    private OnModelBoundListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Both margins default to 0 and go back to 0 on reset; bind passes the stored values to the
     * view's topMargin and bottomMargin unchanged.
     */
    private float topMargin_Float = 0F;
    private float bottomMargin_Float = 0F;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Runs after the base add, so the later "changed since added" checks compare against the
        // model as it was when it joined the controller.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public PaymentCellBlockLineItemView buildView(ViewGroup parent) {
        PaymentCellBlockLineItemView view = new PaymentCellBlockLineItemView(parent.getContext());
        // Width matches the parent and height wraps the content, using MarginLayoutParams, which
        // can hold margin values.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final PaymentCellBlockLineItemView view,
            final int position) {
        // Before binding, confirms that no setter changed the model after it was added; a mismatch
        // is reported with this message and the position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(PaymentCellBlockLineItemView object) {
        super.bind(object);
        object.topMargin(topMargin_Float);
        object.bottomMargin(bottomMargin_Float);
    }

    @Override
    public void bind(PaymentCellBlockLineItemView object, EpoxyModel previousModel) {
        // A model of any other type gives nothing to diff against, so the full bind applies both
        // margins.
        if (!(previousModel instanceof PaymentCellBlockLineItemViewModel_)) {
            bind(object);
            return;
        }
        PaymentCellBlockLineItemViewModel_ that = (PaymentCellBlockLineItemViewModel_) previousModel;
        super.bind(object);
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so a switch
        // between the two zeros still reaches the view.
        if (Float.compare(that.topMargin_Float, topMargin_Float) != 0) {
            object.topMargin(topMargin_Float);
        }
        if (Float.compare(that.bottomMargin_Float, bottomMargin_Float) != 0) {
            object.bottomMargin(bottomMargin_Float);
        }
    }

    @Override
    public void handlePostBind(final PaymentCellBlockLineItemView object, int position) {
        // The listener runs before the second check, so a listener that changes the model during
        // binding is caught here.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ onBind(
            OnModelBoundListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener) {
        // Setting a listener counts as a model change, because whether a listener is set takes
        // part in equals and hashCode.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(PaymentCellBlockLineItemView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ onUnbind(
            OnModelUnboundListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PaymentCellBlockLineItemView object) {
        // The listener sees the new visibility state before the base class handles it;
        // onVisibilityChanged below keeps the same order.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, PaymentCellBlockLineItemView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<PaymentCellBlockLineItemViewModel_, PaymentCellBlockLineItemView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ topMargin(float topMargin) {
        onMutation();
        this.topMargin_Float = topMargin;
        return this;
    }

    /**
     * Getters read the stored value without calling onMutation, so calling them after the model is
     * added never trips the change checks.
     */
    public float topMargin() {
        return topMargin_Float;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ bottomMargin(float bottomMargin) {
        onMutation();
        this.bottomMargin_Float = bottomMargin;
        return this;
    }

    public float bottomMargin() {
        return bottomMargin_Float;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ layout(int layoutRes) {
        // buildView creates the view in code, so this row has no layout resource, and any attempt
        // to set one throws.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole span count makes the row fill a full grid row, whatever its position
        // or the item count.
        return spanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public PaymentCellBlockLineItemViewModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        topMargin_Float = 0F;
        bottomMargin_Float = 0F;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentCellBlockLineItemViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PaymentCellBlockLineItemViewModel_ that = (PaymentCellBlockLineItemViewModel_) o;
        // Listeners are compared only by whether they are set, not by identity, so two models
        // holding different non-null listeners of the same kind still count as equal.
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
        if (Float.compare(that.topMargin_Float, topMargin_Float) != 0) {
            return false;
        }
        if (Float.compare(that.bottomMargin_Float, bottomMargin_Float) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener contributes only 1 or 0. Example: with no listeners and
        // both margins 0, the result is super.hashCode() multiplied by 31 six times.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // Both +0.0 and -0.0 hash to 0, because -0.0 != +0.0f is false. Models that Float.compare
        // finds equal therefore still get equal hashes.
        result = 31 * result + (topMargin_Float != +0.0f ? Float.floatToIntBits(topMargin_Float) : 0);
        result = 31 * result + (bottomMargin_Float != +0.0f ? Float.floatToIntBits(bottomMargin_Float) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only the two margins, ahead of the base class text; the listeners are left out.
        return "PaymentCellBlockLineItemViewModel_{"
                + "topMargin_Float=" + topMargin_Float
                + ", bottomMargin_Float=" + bottomMargin_Float
                + "}"
                + super.toString();
    }
}
