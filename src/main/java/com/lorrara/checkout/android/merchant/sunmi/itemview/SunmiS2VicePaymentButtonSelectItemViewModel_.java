/*
 * Holds the data for one payment-option row (an icon string, a label string, a selected flag, a
 * click callback and a pressed callback) as an Epoxy list model, and pushes that data into a
 * SunmiS2VicePaymentButtonSelectItemView built in code. Chained setters store values and call
 * onMutation so Epoxy can detect changes made after the model is added, and addTo then requires
 * that icon and text were set. The full bind writes every property, while the diff bind compares
 * against the previous model and writes only what differs; unbind detaches both callbacks. equals
 * and hashCode compare the strings and flag by value but callbacks and listeners only by presence,
 * and Epoxy's diffing relies on that.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class SunmiS2VicePaymentButtonSelectItemViewModel_ extends EpoxyModel<SunmiS2VicePaymentButtonSelectItemView> implements GeneratedModel<SunmiS2VicePaymentButtonSelectItemView>, SunmiS2VicePaymentButtonSelectItemViewModelBuilder {
  /**
   * Optional lifecycle listeners, invoked from handlePostBind, unbind and the two visibility
   * callbacks; equals and hashCode look only at whether each one is null.
   */
  private OnModelBoundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Tracks which required attributes were assigned: bit 0 is set by paymentIcon(String), bit 1 by
   * paymentText(String), and addTo reads both; reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);

  /**
   * The two strings can only be set to non-null values, but they stay null from construction or
   * reset until their setters run.
   */
  private String paymentIcon;
  private String paymentText;
  private boolean isSelected;
  /**
   * Both callbacks may be null; pressed receives a Boolean argument, click receives none.
   */
  private Function0<Unit> click;
  private Function1<? super Boolean, Unit> pressed;

  /**
   * Defaults match what reset restores: unselected and no callbacks.
   */
  public SunmiS2VicePaymentButtonSelectItemViewModel_() {
    super();
    this.isSelected = false;
    this.click = null;
    this.pressed = null;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Runs the superclass add and debug validation first, then fails if either required string was
    // never assigned; for example, a model given only isSelected(true) throws here for
    // paymentIcon.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for paymentIcon");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for paymentText");
    }
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemView buildView(ViewGroup parent) {
    // The view is built in code rather than inflated, filling the parent's width and wrapping its
    // content's height.
    SunmiS2VicePaymentButtonSelectItemView v = new SunmiS2VicePaymentButtonSelectItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SunmiS2VicePaymentButtonSelectItemView object, final int position) {
    // Checks the model against the state recorded when it was added and throws if any setter ran
    // in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public void bind(SunmiS2VicePaymentButtonSelectItemView object) {
    // A full bind writes all five values, including null callbacks, so nothing from a previously
    // bound model survives on the view.
    super.bind(object);
    object.paymentIcon(paymentIcon);
    object.pressed(pressed);
    object.isSelected(isSelected);
    object.paymentText(paymentText);
    object.click(click);
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public void bind(SunmiS2VicePaymentButtonSelectItemView object, EpoxyModel previousModel) {
    // Without a previous model of this same class there is nothing to diff against, so every
    // property is written.
    if (!(previousModel instanceof SunmiS2VicePaymentButtonSelectItemViewModel_)) {
      bind(object);
      return;
    }
    SunmiS2VicePaymentButtonSelectItemViewModel_ that = (SunmiS2VicePaymentButtonSelectItemViewModel_) previousModel;
    super.bind(object);
    // Null-safe string comparison: if both models carry the same icon string, the view is not
    // touched; if one is null and the other is not, the new value is written.
    if ((paymentIcon != null ? !paymentIcon.equals(that.paymentIcon) : that.paymentIcon != null)) {
      object.paymentIcon(paymentIcon);
    }
    // Only a change between null and non-null re-sends a callback; two non-null callbacks count as
    // equal here, matching equals and hashCode.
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

  @Override
  public void handlePostBind(SunmiS2VicePaymentButtonSelectItemView object, int position) {
    // The bound listener runs after the view has its data, and the state check afterwards catches
    // a listener that mutates the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onBind(
      OnModelBoundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    // onMutation runs before the field changes so a listener set after the model is added is
    // reported by Epoxy's validation.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SunmiS2VicePaymentButtonSelectItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing the callbacks lets a recycled view stop calling into this model's lambdas once it
    // shows another row.
    object.click(null);
    object.pressed(null);
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onUnbind(
      OnModelUnboundListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SunmiS2VicePaymentButtonSelectItemView object) {
    // The listener is told about the visibility state before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SunmiS2VicePaymentButtonSelectItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SunmiS2VicePaymentButtonSelectItemViewModel_, SunmiS2VicePaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
    // Null is rejected before the assigned bit is set, so a failed call leaves the requirement in
    // addTo unsatisfied.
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

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
    // isSelected has a default of false, so it records no assigned bit and addTo does not require
    // it.
    onMutation();
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ click(Function0<Unit> click) {
    onMutation();
    this.click = click;
    return this;
  }

  public Function0<Unit> click() {
    return click;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ pressed(
      Function1<? super Boolean, Unit> pressed) {
    onMutation();
    this.pressed = pressed;
    return this;
  }

  public Function1<? super Boolean, Unit> pressed() {
    return pressed;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ id(long id) {
    // Each id overload delegates to the superclass and returns this typed as this model, keeping
    // builder-style chains intact.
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

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ layout(int layoutRes) {
    // A layout resource cannot apply because buildView creates the view directly, so setting one
    // fails at once.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ spanSizeOverride(
      SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ show() {
    // show and hide delegate to the superclass and return this model for chaining.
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

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SunmiS2VicePaymentButtonSelectItemViewModel_ reset() {
    // Returns the model to its constructed state: listeners dropped, assigned bits cleared,
    // strings nulled, flag and callbacks back to defaults, then superclass state reset.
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

  @Override
  public boolean equals(Object o) {
    // Same instance is equal at once; a different class or unequal superclass state is not equal.
    if (o == this) return true;
    if (!(o instanceof SunmiS2VicePaymentButtonSelectItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    SunmiS2VicePaymentButtonSelectItemViewModel_ that = (SunmiS2VicePaymentButtonSelectItemViewModel_) o;
    // Listeners and callbacks are compared only by presence, so two models with different non-null
    // lambdas are equal.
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
    int result = super.hashCode();
    // Each listener and callback adds 1 or 0 for presence, mirroring equals so equal models always
    // hash alike.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Strings hash by value with 0 for null, consistent with the null-safe comparison in equals.
    result = 31 * result + (paymentIcon != null ? paymentIcon.hashCode() : 0);
    result = 31 * result + (paymentText != null ? paymentText.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (click != null ? 1 : 0);
    result = 31 * result + (pressed != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the two strings and the flag are printed; callbacks and listeners are left out.
    return "SunmiS2VicePaymentButtonSelectItemViewModel_{"
        + "paymentIcon_String=" + paymentIcon
        + ", paymentText_String=" + paymentText
        + ", isSelected_Boolean=" + isSelected
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always takes the full width of a grid: with totalSpanCount 3 it returns 3, whatever
    // the position or item count.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Returns a constant rather than deriving the view type from a layout resource, which this
    // model does not have.
    return 0;
  }
}
