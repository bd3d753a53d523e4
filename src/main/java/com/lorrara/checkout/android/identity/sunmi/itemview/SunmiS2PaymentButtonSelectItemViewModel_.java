/*
 * Epoxy model for one payment-option row, drawn on a SunmiS2PaymentButtonSelectItemView that is
 * built in code rather than from a layout. The model holds an icon string, a text string, a
 * selected flag and two Kotlin callbacks. Its setters record the two required strings in a BitSet
 * and call onMutation, and addTo rejects the model if either string was never set. Binding either
 * pushes every attribute to the view or, when given a previous model of this class, only the
 * attributes that differ. equals and hashCode compare the strings and the flag by value but
 * compare callbacks and listeners only by whether they are null.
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

public class SunmiS2PaymentButtonSelectItemViewModel_ extends EpoxyModel<SunmiS2PaymentButtonSelectItemView> implements GeneratedModel<SunmiS2PaymentButtonSelectItemView>, SunmiS2PaymentButtonSelectItemViewModelBuilder {
  private OnModelBoundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks that paymentIcon was set and bit 1 marks that paymentText was set; only these two
   * bits are written or read here, and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);

  private String paymentIcon;

  private String paymentText;

  /**
   * Defaults to false, and reset restores that default, so this attribute is never required.
   */
  private boolean isSelected_Boolean = false;

  /**
   * Optional; null is passed to the view unchanged on bind and is set explicitly on unbind.
   */
  private Function0<Unit> click_Function0 = null;

  private Function1<? super Boolean, Unit> pressed_Function1 = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent registers the model first, then the required-attribute checks run. For example, a
    // model with only paymentText set has bit 0 clear and fails with the paymentIcon message.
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
  public SunmiS2PaymentButtonSelectItemView buildView(ViewGroup parent) {
    SunmiS2PaymentButtonSelectItemView v = new SunmiS2PaymentButtonSelectItemView(parent.getContext());
    // MATCH_PARENT width and WRAP_CONTENT height make each row span the list's width while sizing
    // to its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SunmiS2PaymentButtonSelectItemView object, final int position) {
    // Runs before binding and throws if the model's state differs from when it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final SunmiS2PaymentButtonSelectItemView object) {
    super.bind(object);
    // A full bind sets all five attributes, including null callbacks, so nothing from a recycled
    // view's earlier model survives.
    object.paymentIcon(paymentIcon);
    object.pressed(pressed_Function1);
    object.isSelected(isSelected_Boolean);
    object.paymentText(paymentText);
    object.click(click_Function0);
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public void bind(final SunmiS2PaymentButtonSelectItemView object, EpoxyModel previousModel) {
    // Without a comparable previous model there is nothing to diff, so every attribute is applied.
    if (!(previousModel instanceof SunmiS2PaymentButtonSelectItemViewModel_)) {
      bind(object);
      return;
    }
    SunmiS2PaymentButtonSelectItemViewModel_ that = (SunmiS2PaymentButtonSelectItemViewModel_) previousModel;
    super.bind(object);
    // Null-safe string comparison: two nulls count as equal, and null against a value counts as a
    // change.
    if ((paymentIcon != null ? !paymentIcon.equals(that.paymentIcon) : that.paymentIcon != null)) {
      object.paymentIcon(paymentIcon);
    }
    // Callbacks are compared only by null-ness. Replacing one non-null callback with another
    // non-null callback does not call object.pressed, and the same holds for click below.
    if (((pressed_Function1 == null) != (that.pressed_Function1 == null))) {
      object.pressed(pressed_Function1);
    }
    if (isSelected_Boolean != that.isSelected_Boolean) {
      object.isSelected(isSelected_Boolean);
    }
    if ((paymentText != null ? !paymentText.equals(that.paymentText) : that.paymentText != null)) {
      object.paymentText(paymentText);
    }
    if (((click_Function0 == null) != (that.click_Function0 == null))) {
      object.click(click_Function0);
    }
  }

  @Override
  public void handlePostBind(final SunmiS2PaymentButtonSelectItemView object, int position) {
    // The bound listener runs before the check, so any change it makes to the model triggers the
    // "changed during the bind call" error.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ onBind(
      OnModelBoundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
    // Setting a listener counts as a mutation, because listener presence is part of equals and
    // hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;

    return this;
  }

  @Override
  public void unbind(SunmiS2PaymentButtonSelectItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears both callbacks after the unbound listener runs, so a recycled view does not keep this
    // model's callbacks.
    object.click(null);
    object.pressed(null);
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ onUnbind(
      OnModelUnboundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;

    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
        SunmiS2PaymentButtonSelectItemView object) {
    // The listener is notified first, then the parent's handling runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
        int visibleWidth, SunmiS2PaymentButtonSelectItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
    // Null is rejected at once. Otherwise, the "required" bit is set before onMutation and the
    // assignment.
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
  public SunmiS2PaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
    // Same rule as paymentIcon: a non-null value is required, and it sets bit 1.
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
  public SunmiS2PaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
    // Unlike the two strings, this setter leaves the BitSet alone because false is a valid
    // default.
    onMutation();
    this.isSelected_Boolean = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected_Boolean;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ click(Function0<Unit> click) {
    // Accepts null, which later clears the view's click callback on bind.
    onMutation();
    this.click_Function0 = click;
    return this;
  }

  public Function0<Unit> click() {
    return this.click_Function0;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ pressed(Function1<? super Boolean, Unit> pressed) {
    onMutation();
    this.pressed_Function1 = pressed;
    return this;
  }

  public Function1<? super Boolean, Unit> pressed() {
    return this.pressed_Function1;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ layout(int layoutRes) {
    // Any layout resource is refused because the view always comes from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Always returns the total span count.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // In a grid the row takes every span. For example, totalSpanCount 3 gives a span size of 3, so
    // the row fills the line.
    return totalSpanCount;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ reset() {
    // Returns every field and listener to its starting value and clears the BitSet before the
    // parent resets, so addTo again demands both strings.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.paymentIcon = null;
    this.paymentText = null;
    this.isSelected_Boolean = false;
    this.click_Function0 = null;
    this.pressed_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SunmiS2PaymentButtonSelectItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    SunmiS2PaymentButtonSelectItemViewModel_ that = (SunmiS2PaymentButtonSelectItemViewModel_) o;
    // Listeners count only by presence, so two models differing only in which non-null listener
    // they hold are equal.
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
    // Strings are compared by content, using the same null-safe test as the diffing bind.
    if ((paymentIcon != null ? !paymentIcon.equals(that.paymentIcon) : that.paymentIcon != null)) {
      return false;
    }
    if ((paymentText != null ? !paymentText.equals(that.paymentText) : that.paymentText != null)) {
      return false;
    }
    if (isSelected_Boolean != that.isSelected_Boolean) {
      return false;
    }
    // Callbacks are compared the same way as in bind: by null versus non-null only.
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
    int result = super.hashCode();
    // Mirrors equals: each listener and callback adds 1 if present and 0 if not, the strings add
    // their own hashCode (0 for null), and the flag adds 1 or 0, each folded in with the factor
    // 31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (paymentIcon != null ? paymentIcon.hashCode() : 0);
    result = 31 * result + (paymentText != null ? paymentText.hashCode() : 0);
    result = 31 * result + (isSelected_Boolean ? 1 : 0);
    result = 31 * result + (click_Function0 != null ? 1 : 0);
    result = 31 * result + (pressed_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the two strings and the flag but not the callbacks, followed by the parent's
    // description.
    return "SunmiS2PaymentButtonSelectItemViewModel_{" +
        "paymentIcon_String=" + paymentIcon +
        ", paymentText_String=" + paymentText +
        ", isSelected_Boolean=" + isSelected_Boolean +
        "}" + super.toString();
  }
}
