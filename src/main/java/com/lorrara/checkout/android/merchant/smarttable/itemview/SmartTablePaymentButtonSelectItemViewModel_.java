/*
 * Holds the values for one payment-method button row and pushes them into its view when the list
 * binds it. Each setter calls onMutation before storing, and the two required string setters also
 * set a bit so that addTo rejects a model whose icon or text was never given. bind copies all five
 * values into the view, or, when given a previous model of this class, only those that differ,
 * while unbind clears the two callbacks. equals and hashCode compare the strings and the flag by
 * value, but the listeners and callbacks only by whether they are null.
 */
package com.lorrara.checkout.android.merchant.smarttable.itemview;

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

public class SmartTablePaymentButtonSelectItemViewModel_ extends EpoxyModel<SmartTablePaymentButtonSelectItemView> implements GeneratedModel<SmartTablePaymentButtonSelectItemView>, SmartTablePaymentButtonSelectItemViewModelBuilder {
  /**
   * Bit 0 marks that paymentIcon was set and bit 1 that paymentText was set; these are the only
   * bits read or written here.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
  /**
   * The four listener fields are optional and count in equals and hashCode only by being null or
   * not.
   */
  private OnModelBoundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Null until its setter runs; the setter refuses null, so once addTo passes, both strings are
   * non-null.
   */
  private String paymentIcon_String;
  private String paymentText_String;
  /**
   * These defaults are the same values reset() restores.
   */
  private boolean isSelected_Boolean = false;
  private Function0<Unit> click_Function0 = null;
  private Function1<? super Boolean, Unit> pressed_Function1 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required-value checks below run after the model is added, so a missing value makes addTo
    // itself throw.
    addWithDebugValidation(controller);
    // Example: a model given only paymentText fails here with the paymentIcon message, because bit
    // 0 was never set.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for paymentIcon");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for paymentText");
    }
  }

  @Override
  public SmartTablePaymentButtonSelectItemView buildView(ViewGroup parent) {
    // The view is built in code from the parent's context, filling the row's width and wrapping
    // its content in height.
    SmartTablePaymentButtonSelectItemView v = new SmartTablePaymentButtonSelectItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SmartTablePaymentButtonSelectItemView object, final int position) {
    // Compares the model's current state with its state when it was added, so a setter called
    // after addTo fails here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(SmartTablePaymentButtonSelectItemView object) {
    // Pushes every value on each full bind, whether or not it is set; unset callbacks go to the
    // view as null.
    super.bind(object);
    object.paymentIcon(paymentIcon_String);
    object.pressed(pressed_Function1);
    object.isSelected(isSelected_Boolean);
    object.paymentText(paymentText_String);
    object.click(click_Function0);
  }

  /**
   * Binds only the attributes that differ from the previous model.
   */
  @Override
  public void bind(SmartTablePaymentButtonSelectItemView object,
      EpoxyModel previousModel) {
    // A previous model of another class has nothing comparable, so every value is bound in full.
    if (!(previousModel instanceof SmartTablePaymentButtonSelectItemViewModel_)) {
      bind(object);
      return;
    }
    SmartTablePaymentButtonSelectItemViewModel_ that = (SmartTablePaymentButtonSelectItemViewModel_) previousModel;
    super.bind(object);
    // The icon is resent only when null-ness differs or the contents differ; for example "card"
    // followed by "card" skips the call.
    if ((paymentIcon_String == null) != (that.paymentIcon_String == null) || (paymentIcon_String != null && !paymentIcon_String.equals(that.paymentIcon_String))) {
      object.paymentIcon(paymentIcon_String);
    }
    // Only a change between null and non-null resends the callback; a different non-null callback
    // is not pushed by this branch.
    if ((pressed_Function1 == null) != (that.pressed_Function1 == null)) {
      object.pressed(pressed_Function1);
    }
    if (isSelected_Boolean != that.isSelected_Boolean) {
      object.isSelected(isSelected_Boolean);
    }
    if ((paymentText_String == null) != (that.paymentText_String == null) || (paymentText_String != null && !paymentText_String.equals(that.paymentText_String))) {
      object.paymentText(paymentText_String);
    }
    // Same null-ness-only comparison as pressed above.
    if ((click_Function0 == null) != (that.click_Function0 == null)) {
      object.click(click_Function0);
    }
  }

  @Override
  public void handlePostBind(final SmartTablePaymentButtonSelectItemView object, int position) {
    // The listener runs before the check below, so a listener that calls a setter on this model
    // makes that check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ onBind(
      OnModelBoundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel) {
    // onMutation runs before the field changes, as in every setter here, so a change to an already
    // added model is caught.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(SmartTablePaymentButtonSelectItemView object) {
    // The base unbind runs first, then the listener, then click and pressed are cleared so a
    // recycled view drops this model's callbacks. Icon, text and selection stay on the view until
    // the next bind.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.click(null);
    object.pressed(null);
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ onUnbind(
      OnModelUnboundListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      SmartTablePaymentButtonSelectItemView object) {
    // The model's listener runs before the base handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth,
      SmartTablePaymentButtonSelectItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SmartTablePaymentButtonSelectItemViewModel_, SmartTablePaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * Set ItemView's value
   *
   * @param paymentIcon Default value: null
   */
  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
    // Null is refused before anything is stored, so bit 0 only ever marks a non-null icon.
    if (paymentIcon == null) {
      throw new IllegalArgumentException("paymentIcon cannot be null");
    }
    // Marks the requirement that addTo checks.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.paymentIcon_String = paymentIcon;
    return this;
  }

  /**
   * Returns null until the setter has run.
   */
  public String paymentIcon() {
    return paymentIcon_String;
  }

  /**
   * Set ItemView's value
   *
   * @param paymentText Default value: null
   */
  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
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
   * Set ItemView's value
   *
   * @param isSelected Default value: false
   */
  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
    // Optional, so no bit is set; it defaults to false.
    onMutation();
    this.isSelected_Boolean = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected_Boolean;
  }

  /**
   * Set ItemView's value
   *
   * @param click Default value: null
   */
  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ click(Function0<Unit> click) {
    // Null is accepted and leaves the row without a click callback.
    onMutation();
    this.click_Function0 = click;
    return this;
  }

  public Function0<Unit> click() {
    return click_Function0;
  }

  /**
   * Set ItemView's value
   *
   * @param pressed Default value: null
   */
  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ pressed(
      Function1<? super Boolean, Unit> pressed) {
    onMutation();
    this.pressed_Function1 = pressed;
    return this;
  }

  public Function1<? super Boolean, Unit> pressed() {
    return pressed_Function1;
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ id(long id) {
    // Each id overload delegates to the base class and returns this class's type so chaining keeps
    // the specific setters.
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
  public SmartTablePaymentButtonSelectItemViewModel_ id(CharSequence key,
      CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ layout(int layoutRes) {
    // The view comes from buildView, so any layout resource is refused.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Layout resources are refused for the same reason as in layout(int).
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  @SuppressWarnings("unchecked")
  public SmartTablePaymentButtonSelectItemViewModel_ show() {
    // show, show(boolean) and hide delegate to the base class and narrow the return type for
    // chaining.
    super.show();
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public SmartTablePaymentButtonSelectItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public SmartTablePaymentButtonSelectItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SmartTablePaymentButtonSelectItemViewModel_ reset() {
    // Clears listeners, required bits and values back to their defaults, then calls the base
    // reset. After it, addTo fails until both strings are set again.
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
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SmartTablePaymentButtonSelectItemViewModel_)) {
      return false;
    }
    // The base comparison covers what the base class holds, such as the id, before this class's
    // fields are compared.
    if (!super.equals(o)) {
      return false;
    }
    SmartTablePaymentButtonSelectItemViewModel_ that = (SmartTablePaymentButtonSelectItemViewModel_) o;
    // Listeners and callbacks are compared by null-ness only, matching the 1 or 0 they add in
    // hashCode.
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
    if ((paymentIcon_String == null) != (that.paymentIcon_String == null)) {
      return false;
    }
    // Compares contents; two null icons count as equal.
    if (paymentIcon_String != null ? !paymentIcon_String.equals(that.paymentIcon_String) : that.paymentIcon_String != null) {
      return false;
    }
    if ((paymentText_String == null) != (that.paymentText_String == null)) {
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
    // Mirrors equals field by field: strings by content, the flag as 1 or 0, listeners and
    // callbacks as 1 if set. For example, with a base hash h and only the bound listener set, the
    // first step gives 31*h+1.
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
    // Lists only the two strings and the flag, followed by the base class text; listeners and
    // callbacks are left out.
    return "SmartTablePaymentButtonSelectItemViewModel_{"
        + "paymentIcon_String=" + paymentIcon_String
        + ", paymentText_String=" + paymentText_String
        + ", isSelected_Boolean=" + isSelected_Boolean
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the full row, for example 3 in a 3-column grid, whatever the position or item
    // count.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Every instance of this class reports the same view type.
    return 0;
  }
}
