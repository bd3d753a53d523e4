/*
 * Describes one full-width row for a payment choice in an Epoxy list. The row holds an icon
 * string, a label, a selected flag and two callbacks, and pushes them onto a
 * SunmiS2VicePaymentButtonSelectItemView built in code. Values are set through chained builder
 * methods, and each one calls onMutation so the base model can notice changes made after the model
 * joined a controller. addTo rejects the model unless both paymentIcon and paymentText were set.
 * The full bind copies every value to the view, the diff bind copies only what differs from the
 * previous model, and unbind clears the two callbacks.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Every setter returns this as the concrete type, so calls such as
 * paymentIcon(...).paymentText(...).isSelected(true) chain without casts.
 */
public class SunmiS2VicePaymentButtonSelectItemViewModel_ extends EpoxyModel<SunmiS2VicePaymentButtonSelectItemView> implements GeneratedModel<SunmiS2VicePaymentButtonSelectItemView>, SunmiS2VicePaymentButtonSelectItemViewModelBuilder {
  private OnModelBoundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 records that paymentIcon was set and bit 1 that paymentText was set; addTo checks both
   * bits, and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);

  /**
   * Required: it must be set through the non-null setter before addTo, or addTo throws.
   */
  private String paymentIcon;

  private String paymentText;

  /**
   * Optional; when the setter is never called, bind pushes false to the view.
   */
  private boolean isSelected = false;

  /**
   * Null means no click handler, and the view receives null on bind.
   */
  private Function0<Unit> click = null;

  private Function1<? super Boolean, Unit> pressed = null;


  /**
   * The base class adds the model and runs its debug validation first, so a missing required value
   * is reported only after the model is already attached to the controller.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for paymentIcon");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for paymentText");
    }
  }

  /**
   * Builds the view in code rather than inflating a layout: width matches the parent and height
   * wraps the content. The margin-capable params let the view's margins take effect in its parent.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemView buildView(ViewGroup parent) {
    SunmiS2VicePaymentButtonSelectItemView v = new SunmiS2VicePaymentButtonSelectItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Throws if the state has changed since addTo, for example if a setter ran after the model was
   * added for this position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SunmiS2VicePaymentButtonSelectItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Pushes all five values unconditionally, including null callbacks, so a recycled view cannot
   * keep a previous row's handlers.
   */
  @Override
  public void bind(SunmiS2VicePaymentButtonSelectItemView object) {
    super.bind(object);
    object.paymentIcon(paymentIcon);
    object.pressed(pressed);
    object.isSelected(isSelected);
    object.paymentText(paymentText);
    object.click(click);
  }

  /**
   * When the previous model is of another type there is nothing to compare, so the full bind runs.
   * Otherwise each value is pushed only if it differs: the strings by equals, the flag by value.
   */
  @Override
  public void bind(SunmiS2VicePaymentButtonSelectItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof SunmiS2VicePaymentButtonSelectItemViewModel_)) {
      bind(object);
      return;
    }
    SunmiS2VicePaymentButtonSelectItemViewModel_ that = (SunmiS2VicePaymentButtonSelectItemViewModel_) previousModel;
    super.bind(object);
    if ((paymentIcon != null ? !paymentIcon.equals(that.paymentIcon) : that.paymentIcon != null)) {
      object.paymentIcon(paymentIcon);
    }
    // Callbacks are compared only by whether they are null. A new non-null lambda that replaces an
    // old non-null one is therefore not pushed here.
    if ((pressed == null) != (that.pressed == null)) {
      object.pressed(pressed);
    }
    if (isSelected != that.isSelected) {
      object.isSelected(isSelected);
    }
    if ((paymentText != null ? !paymentText.equals(that.paymentText) : that.paymentText != null)) {
      object.paymentText(paymentText);
    }
    if ((click == null) != (that.click == null)) {
      object.click(click);
    }
  }

  /**
   * The bound listener runs before the state check, so a listener that changes this model during
   * the bind is caught by the check that follows.
   */
  @Override
  public void handlePostBind(SunmiS2VicePaymentButtonSelectItemView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Stored for handlePostBind; equals and hashCode consider only whether a listener is set.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onBind(OnModelBoundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The unbound listener sees the view before its callbacks are cleared. The strings and the
   * selected flag stay on the view until the next bind.
   */
  @Override
  public void unbind(SunmiS2VicePaymentButtonSelectItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.click(null);
    object.pressed(null);
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onUnbind(OnModelUnboundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is notified before the base class handles the visibility state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, SunmiS2VicePaymentButtonSelectItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SunmiS2VicePaymentButtonSelectItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * A null icon is rejected at once, so the field can be null only after reset or before the first
   * call. The bit is set before the value is stored.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
    if (paymentIcon == null) {
      throw new IllegalArgumentException("paymentIcon cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.paymentIcon = paymentIcon;
    return this;
  }

  public String paymentIcon() {
    return paymentIcon;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
    if (paymentText == null) {
      throw new IllegalArgumentException("paymentText cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.paymentText = paymentText;
    return this;
  }

  public String paymentText() {
    return paymentText;
  }

  /**
   * Not tracked in the bit set, because the field already has a usable default.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
    onMutation();
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  /**
   * Accepts null, which bind then pushes to the view to remove the handler.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ click(Function0<Unit> click) {
    onMutation();
    this.click = click;
    return this;
  }

  public Function0<Unit> click() {
    return click;
  }

  /**
   * Takes a Boolean-consuming callback, stored and pushed to the view as given; null is allowed.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ pressed(Function1<? super Boolean, Unit> pressed) {
    onMutation();
    this.pressed = pressed;
    return this;
  }

  public Function1<? super Boolean, Unit> pressed() {
    return pressed;
  }

  /**
   * The id overloads only delegate and narrow the return type so that chaining keeps working.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws, because the view is built in buildView and never inflated from a layout
   * resource.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * Ignores the span override callback and position: with a total of 4 spans this returns 4, so
   * the row fills the whole width of a grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Always throws for the same reason as layout; no layout id exists for this model.
   */
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns the model to its initial state: all listeners and callbacks set to null, the bit set
   * cleared, the strings set to null and isSelected set to false. Because the required bits are
   * cleared, the strings must be set again before the next addTo.
   */
  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    paymentIcon = null;
    paymentText = null;
    isSelected = false;
    click = null;
    pressed = null;
    super.reset();
    return this;
  }

  /**
   * Used when diffing models; strings and the flag are compared by value, while listeners and
   * callbacks match when both are null or both are non-null. Two rows that differ only in their
   * lambdas are treated as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SunmiS2VicePaymentButtonSelectItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    SunmiS2VicePaymentButtonSelectItemViewModel_ that = (SunmiS2VicePaymentButtonSelectItemViewModel_) o;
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
    if (paymentIcon != null ? !paymentIcon.equals(that.paymentIcon) : that.paymentIcon != null) {
      return false;
    }
    if (paymentText != null ? !paymentText.equals(that.paymentText) : that.paymentText != null) {
      return false;
    }
    if (isSelected != that.isSelected) {
      return false;
    }
    if ((click == null) != (that.click == null)) {
      return false;
    }
    if ((pressed == null) != (that.pressed == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field by field in the same order, adding 1 or 0 for each listener and callback,
   * so it stays consistent with equals. For example, starting from a base value h with only the
   * bound listener set, the first two steps give 31 * h + 1 and then 31 * (31 * h + 1).
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (paymentIcon != null ? paymentIcon.hashCode() : 0);
    result = 31 * result + (paymentText != null ? paymentText.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (click != null ? 1 : 0);
    result = 31 * result + (pressed != null ? 1 : 0);
    return result;
  }

  /**
   * Lists only the two strings and the selected flag, then appends the base model's text; the
   * callbacks and listeners are left out.
   */
  @Override
  public String toString() {
    return "SunmiS2VicePaymentButtonSelectItemViewModel_{" +
        "paymentIcon_String=" + paymentIcon +
        ", paymentText_String=" + paymentText +
        ", isSelected_Boolean=" + isSelected +
        "}" + super.toString();
  }

  /**
   * Returns 0 instead of a layout id, because this model has no layout resource.
   */
  @Override
  protected int getViewType() {
    return 0;
  }
}
