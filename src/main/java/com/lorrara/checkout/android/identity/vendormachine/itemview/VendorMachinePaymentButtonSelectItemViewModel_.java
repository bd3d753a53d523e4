/*
 * Holds the data for one payment-option row (icon, label, selected flag, click and press
 * callbacks) and applies it to a VendorMachinePaymentButtonSelectItemView when Epoxy binds it.
 * Callers fill it through chained setters, each of which calls onMutation before storing, so Epoxy
 * can detect edits made after the model was added. addTo then requires that paymentIcon and
 * paymentText were both set, tracked in assignedAttributes. A bind that gets a previous model of
 * this type reapplies only the attributes that differ, and unbind strips the callbacks from the
 * view. equals and hashCode compare the strings and the flag by value, but callbacks and listeners
 * only by whether they are null.
 */
package com.lorrara.checkout.android.identity.vendormachine.itemview;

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
 * An Epoxy model representing a [VendorMachinePaymentButtonSelectItemView].
 */
public class VendorMachinePaymentButtonSelectItemViewModel_ extends EpoxyModel<VendorMachinePaymentButtonSelectItemView> implements GeneratedModel<VendorMachinePaymentButtonSelectItemView>, VendorMachinePaymentButtonSelectItemViewModelBuilder {
  /**
   * Optional lifecycle listeners, each replaced by its setter; equals and hashCode only look at
   * whether each one is null.
   */
  private OnModelBoundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Records which required attributes were assigned: bit 0 for paymentIcon and bit 1 for
   * paymentText, the only bits this class sets or reads.
   */
  private final BitSet assignedAttributes = new BitSet(5);
  /**
   * Stays null until assigned, because the setter rejects null; a null here means the setter was
   * never called or reset ran.
   */
  private String paymentIcon;
  private String paymentText;
  private boolean isSelected = false;
  /**
   * Callbacks default to null and are handed to the view as they are, so the view receives null
   * when none was set.
   */
  private Function0<Unit> click = null;
  private Function1<? super Boolean, Unit> pressed = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);

    // The required-attribute checks run after the model has been handed to the controller, and the
    // exception propagates to whoever called addTo.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for paymentIcon");
    }
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for paymentText");
    }
  }

  @Override
  public VendorMachinePaymentButtonSelectItemView buildView(ViewGroup parent) {
    // The view is built in code, filling the parent's width and wrapping its content; layout and
    // getDefaultLayout both reject layout resources.
    VendorMachinePaymentButtonSelectItemView v = new VendorMachinePaymentButtonSelectItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final VendorMachinePaymentButtonSelectItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(VendorMachinePaymentButtonSelectItemView object) {
    // A full bind pushes all five attributes, whatever the view showed before.
    super.bind(object);
    object.paymentIcon(paymentIcon);
    object.pressed(pressed);
    object.isSelected(isSelected);
    object.paymentText(paymentText);
    object.click(click);
  }

  @Override
  public void bind(VendorMachinePaymentButtonSelectItemView object, EpoxyModel previousModel) {
    // A previous model of another type, or null, fails instanceof, so the code falls back to a
    // full bind.
    if (!(previousModel instanceof VendorMachinePaymentButtonSelectItemViewModel_)) {
      bind(object);
      return;
    }
    VendorMachinePaymentButtonSelectItemViewModel_ that = (VendorMachinePaymentButtonSelectItemViewModel_) previousModel;
    super.bind(object);
    // The strings are compared null-safely by equals; a previous "Card" and a current "Card" skip
    // the setter call.
    if ((paymentIcon != null ? !paymentIcon.equals(that.paymentIcon) : that.paymentIcon != null)) {
      object.paymentIcon(paymentIcon);
    }
    // Callbacks are compared only by nullness, so swapping one non-null lambda for another does
    // not call the setter and the view keeps the earlier one.
    if (((pressed == null) != (that.pressed == null))) {
      object.pressed(pressed);
    }
    if (isSelected != that.isSelected) {
      object.isSelected(isSelected);
    }
    if ((paymentText != null ? !paymentText.equals(that.paymentText) : that.paymentText != null)) {
      object.paymentText(paymentText);
    }
    if (((click == null) != (that.click == null))) {
      object.click(click);
    }
  }

  @Override
  public void handlePostBind(final VendorMachinePaymentButtonSelectItemView object, final int position) {
    // The bound listener runs before the check, so a change the listener makes to this model is
    // reported by the check.
    if (this.onModelBoundListener_epoxyGeneratedModel != null) {
      this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public VendorMachinePaymentButtonSelectItemViewModel_ onBind(
      OnModelBoundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {

    // Every setter calls onMutation before the field changes, so an edit after the model was added
    // is reported before it takes effect.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(VendorMachinePaymentButtonSelectItemView object) {
    super.unbind(object);
    // The listener is called before the callbacks are cleared, so it still sees the view with this
    // model's callbacks attached.
    if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
      this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The callbacks are cleared so that a recycled view cannot call back into this model's lambdas
    // after the row is gone.
    object.click(null);
    object.pressed(null);
  }

  public VendorMachinePaymentButtonSelectItemViewModel_ onUnbind(
      OnModelUnboundListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {

    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int newState, VendorMachinePaymentButtonSelectItemView object) {
    // The listener gets the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, newState);
    }
    super.onVisibilityStateChanged(newState, object);
  }

  public VendorMachinePaymentButtonSelectItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {

    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, VendorMachinePaymentButtonSelectItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public VendorMachinePaymentButtonSelectItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<VendorMachinePaymentButtonSelectItemViewModel_, VendorMachinePaymentButtonSelectItemView> listener) {

    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public VendorMachinePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
    // Null is rejected before the bit is set, so a failed call leaves both the flag and the old
    // value unchanged.
    if (paymentIcon == null) {
      throw new IllegalArgumentException("paymentIcon cannot be null");
    }
    this.assignedAttributes.set(0);
    onMutation();
    this.paymentIcon = paymentIcon;
    return this;
  }

  public String paymentIcon() {
    return paymentIcon;
  }

  public VendorMachinePaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
    if (paymentText == null) {
      throw new IllegalArgumentException("paymentText cannot be null");
    }
    this.assignedAttributes.set(1);
    onMutation();
    this.paymentText = paymentText;
    return this;
  }

  public String paymentText() {
    return paymentText;
  }

  /**
   * Not required by addTo; without a call the flag stays false.
   */
  public VendorMachinePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
    onMutation();
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  /**
   * Accepts null, which clears the callback and, through the nullness checks in bind and equals,
   * counts as a change.
   */
  public VendorMachinePaymentButtonSelectItemViewModel_ click(
      Function0<Unit> click) {

    onMutation();
    this.click = click;
    return this;
  }

  public Function0<Unit> click() {
    return click;
  }

  public VendorMachinePaymentButtonSelectItemViewModel_ pressed(
      Function1<? super Boolean, Unit> pressed) {

    onMutation();
    this.pressed = pressed;
    return this;
  }

  public Function1<? super Boolean, Unit> pressed() {
    return pressed;
  }

  /**
   * Each id overload delegates to the base class and returns this, so chained calls keep this
   * class's setters in reach.
   */
  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ layout(int arg0) {
    // Views come only from buildView, so any layout resource id is rejected.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ spanSizeOverride(
      SpanSizeOverrideCallback spanSizeCallback) {

    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always returns the full span count, ignoring position and itemCount; in a grid with 3
        // spans it returns 3, so the row takes the whole width.
        return totalSpanCount;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public VendorMachinePaymentButtonSelectItemViewModel_ reset() {
    // Everything returns to its defaults, including assignedAttributes, so addTo throws again
    // until paymentIcon and paymentText are set once more.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes.clear();
    paymentIcon = null;
    paymentText = null;
    isSelected = false;
    click = null;
    pressed = null;
    // The base reset runs last, after this class's fields are cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof VendorMachinePaymentButtonSelectItemViewModel_)) {
      return false;
    }

    // The base comparison runs first, then the class's own fields are checked in turn.
    if (!super.equals(o)) {
      return false;
    }

    VendorMachinePaymentButtonSelectItemViewModel_ that = (VendorMachinePaymentButtonSelectItemViewModel_) o;

    // Listeners count as equal when both are null or both are set; two different non-null
    // listeners compare as equal.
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
    // Strings are compared by value with a null-safe test, as in the diff bind.
    if ((paymentIcon != null ? !paymentIcon.equals(that.paymentIcon) : that.paymentIcon != null)) {
      return false;
    }
    if ((paymentText != null ? !paymentText.equals(that.paymentText) : that.paymentText != null)) {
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

  @Override
  public int hashCode() {
    // Mixes in the same fields equals checks, in the same order; callbacks and listeners add 1
    // when set and 0 when null, so objects that are equal always hash alike.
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

  @Override
  public String toString() {
    // Only the strings and the selected flag are printed; callbacks and listeners are left out,
    // followed by the base class's text.
    return "VendorMachinePaymentButtonSelectItemViewModel_{" +
        "paymentIcon_String=" + paymentIcon +
        ", paymentText_String=" + paymentText +
        ", isSelected_Boolean=" + isSelected +
        "}" + super.toString();
  }
}
