/*
 * Describes one full-width payment-button row as an Epoxy model: an icon string, label text, a
 * selected flag, and click and pressed callbacks, all applied to a view built in code. A
 * controller configures the model through chained setters, then adds it. addTo rejects the model
 * if the icon or the text was never set. Binding pushes every value onto the view, or, when the
 * previous model is given, only the values that differ from it. equals and hashCode compare the
 * strings and the flag by value but the callbacks and listeners only by whether they are null, so
 * they decide when a row counts as changed.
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

public class SunmiS2PaymentButtonSelectItemViewModel_ extends EpoxyModel<SunmiS2PaymentButtonSelectItemView> implements GeneratedModel<SunmiS2PaymentButtonSelectItemView>, SunmiS2PaymentButtonSelectItemViewModelBuilder {
  private OnModelBoundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Records which required setters have run: bit 0 is set by paymentIcon and bit 1 by paymentText.
   * Only these two bits are read, in addTo, and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);

  private String paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute;

  private String paymentText_SunmiS2PaymentButtonSelectItemViewAttribute;

  private boolean isSelected_SunmiS2PaymentButtonSelectItemViewAttribute;

  /**
   * The two callbacks are compared only by null-ness in equals, hashCode and the diff bind.
   * Replacing one non-null lambda with another non-null lambda therefore does not count as a
   * change.
   */
  private Function0<Unit> click_SunmiS2PaymentButtonSelectItemViewAttribute;

  private Function1<? super Boolean, Unit> pressed_SunmiS2PaymentButtonSelectItemViewAttribute;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets the later validateStateHasNotChangedSinceAdded calls detect setters run after this
    // point.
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
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SunmiS2PaymentButtonSelectItemView object, final int position) {
    // Fails the bind if any setter ran on this model after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(SunmiS2PaymentButtonSelectItemView object) {
    super.bind(object);
    object.paymentIcon(paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute);
    object.pressed(pressed_SunmiS2PaymentButtonSelectItemViewAttribute);
    object.isSelected(isSelected_SunmiS2PaymentButtonSelectItemViewAttribute);
    object.paymentText(paymentText_SunmiS2PaymentButtonSelectItemViewAttribute);
    object.click(click_SunmiS2PaymentButtonSelectItemViewAttribute);
  }

  @Override
  public void bind(SunmiS2PaymentButtonSelectItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof SunmiS2PaymentButtonSelectItemViewModel_)) {
      bind(object);
      return;
    }
    SunmiS2PaymentButtonSelectItemViewModel_ that = (SunmiS2PaymentButtonSelectItemViewModel_) previousModel;
    super.bind(object);
    if (paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute != null ? !paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute.equals(that.paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute) : that.paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute != null) {
      object.paymentIcon(paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute);
    }
    // Pushed only when exactly one side is null. If both models carry non-null callbacks, the view
    // keeps the one it already has.
    if ((pressed_SunmiS2PaymentButtonSelectItemViewAttribute == null) != (that.pressed_SunmiS2PaymentButtonSelectItemViewAttribute == null)) {
      object.pressed(pressed_SunmiS2PaymentButtonSelectItemViewAttribute);
    }
    if (isSelected_SunmiS2PaymentButtonSelectItemViewAttribute != that.isSelected_SunmiS2PaymentButtonSelectItemViewAttribute) {
      object.isSelected(isSelected_SunmiS2PaymentButtonSelectItemViewAttribute);
    }
    if (paymentText_SunmiS2PaymentButtonSelectItemViewAttribute != null ? !paymentText_SunmiS2PaymentButtonSelectItemViewAttribute.equals(that.paymentText_SunmiS2PaymentButtonSelectItemViewAttribute) : that.paymentText_SunmiS2PaymentButtonSelectItemViewAttribute != null) {
      object.paymentText(paymentText_SunmiS2PaymentButtonSelectItemViewAttribute);
    }
    if ((click_SunmiS2PaymentButtonSelectItemViewAttribute == null) != (that.click_SunmiS2PaymentButtonSelectItemViewAttribute == null)) {
      object.click(click_SunmiS2PaymentButtonSelectItemViewAttribute);
    }
  }

  @Override
  public void handlePostBind(final SunmiS2PaymentButtonSelectItemView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SunmiS2PaymentButtonSelectItemViewModel_ onBind(
      OnModelBoundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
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
    object.click(null);
    object.pressed(null);
  }

  public SunmiS2PaymentButtonSelectItemViewModel_ onUnbind(
      OnModelUnboundListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SunmiS2PaymentButtonSelectItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Stores the visibility-state listener. Like the other listeners, it counts in equals and
   * hashCode only by whether it is set.
   */
  public SunmiS2PaymentButtonSelectItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SunmiS2PaymentButtonSelectItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public SunmiS2PaymentButtonSelectItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SunmiS2PaymentButtonSelectItemViewModel_, SunmiS2PaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Null is rejected before anything changes. A valid value sets bit 0, which is the flag addTo
   * requires.
   */
  public SunmiS2PaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
    if (paymentIcon == null) {
      throw new IllegalArgumentException("paymentIcon cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute = paymentIcon;
    return this;
  }

  public String paymentIcon() {
    return paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute;
  }

  /**
   * Same contract as paymentIcon, but it marks bit 1.
   */
  public SunmiS2PaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
    if (paymentText == null) {
      throw new IllegalArgumentException("paymentText cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.paymentText_SunmiS2PaymentButtonSelectItemViewAttribute = paymentText;
    return this;
  }

  public String paymentText() {
    return paymentText_SunmiS2PaymentButtonSelectItemViewAttribute;
  }

  /**
   * Not tracked in the BitSet, so it is optional and stays false unless set.
   */
  public SunmiS2PaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
    onMutation();
    this.isSelected_SunmiS2PaymentButtonSelectItemViewAttribute = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected_SunmiS2PaymentButtonSelectItemViewAttribute;
  }

  /**
   * Optional and may be null. A null value is passed to the view unchanged in the full bind.
   */
  public SunmiS2PaymentButtonSelectItemViewModel_ click(
      Function0<Unit> click) {
    onMutation();
    this.click_SunmiS2PaymentButtonSelectItemViewAttribute = click;
    return this;
  }

  public Function0<Unit> click() {
    return click_SunmiS2PaymentButtonSelectItemViewAttribute;
  }

  /**
   * Optional callback that receives a Boolean. It is cleared on the view at unbind, just as click
   * is.
   */
  public SunmiS2PaymentButtonSelectItemViewModel_ pressed(
      Function1<? super Boolean, Unit> pressed) {
    onMutation();
    this.pressed_SunmiS2PaymentButtonSelectItemViewAttribute = pressed;
    return this;
  }

  public Function1<? super Boolean, Unit> pressed() {
    return pressed_SunmiS2PaymentButtonSelectItemViewAttribute;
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
  public SunmiS2PaymentButtonSelectItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(CharSequence key,
      CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ layout(int arg0) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SunmiS2PaymentButtonSelectItemViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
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
  public SunmiS2PaymentButtonSelectItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute = null;
    paymentText_SunmiS2PaymentButtonSelectItemViewAttribute = null;
    isSelected_SunmiS2PaymentButtonSelectItemViewAttribute = false;
    click_SunmiS2PaymentButtonSelectItemViewAttribute = null;
    pressed_SunmiS2PaymentButtonSelectItemViewAttribute = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SunmiS2PaymentButtonSelectItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    SunmiS2PaymentButtonSelectItemViewModel_ that = (SunmiS2PaymentButtonSelectItemViewModel_) o;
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
    if (paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute != null ? !paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute.equals(that.paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute) : that.paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute != null) {
      return false;
    }
    if (paymentText_SunmiS2PaymentButtonSelectItemViewAttribute != null ? !paymentText_SunmiS2PaymentButtonSelectItemViewAttribute.equals(that.paymentText_SunmiS2PaymentButtonSelectItemViewAttribute) : that.paymentText_SunmiS2PaymentButtonSelectItemViewAttribute != null) {
      return false;
    }
    if (isSelected_SunmiS2PaymentButtonSelectItemViewAttribute != that.isSelected_SunmiS2PaymentButtonSelectItemViewAttribute) {
      return false;
    }
    if ((click_SunmiS2PaymentButtonSelectItemViewAttribute == null) != (that.click_SunmiS2PaymentButtonSelectItemViewAttribute == null)) {
      return false;
    }
    if ((pressed_SunmiS2PaymentButtonSelectItemViewAttribute == null) != (that.pressed_SunmiS2PaymentButtonSelectItemViewAttribute == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute != null ? paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute.hashCode() : 0);
    result = 31 * result + (paymentText_SunmiS2PaymentButtonSelectItemViewAttribute != null ? paymentText_SunmiS2PaymentButtonSelectItemViewAttribute.hashCode() : 0);
    result = 31 * result + (isSelected_SunmiS2PaymentButtonSelectItemViewAttribute ? 1 : 0);
    result = 31 * result + (click_SunmiS2PaymentButtonSelectItemViewAttribute != null ? 1 : 0);
    result = 31 * result + (pressed_SunmiS2PaymentButtonSelectItemViewAttribute != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SunmiS2PaymentButtonSelectItemViewModel_{" +
        "paymentIcon_String=" + paymentIcon_SunmiS2PaymentButtonSelectItemViewAttribute +
        ", paymentText_String=" + paymentText_SunmiS2PaymentButtonSelectItemViewAttribute +
        ", isSelected_Boolean=" + isSelected_SunmiS2PaymentButtonSelectItemViewAttribute +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
