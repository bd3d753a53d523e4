/*
 * Holds the data for one main payment-button row and pushes it into a
 * SunmiNormalMainPaymentButtonSelectItemView in an Epoxy list. Setters call onMutation, store the
 * value and, for the two strings, mark a bit that addTo checks. buildView creates the view in
 * code. bind copies all five attributes, or only those that changed when given a previous model of
 * this class, and unbind clears the two callbacks. equals and hashCode compare the strings and the
 * flag by value, but callbacks and listeners only by whether they are null.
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

public class SunmiNormalMainPaymentButtonSelectItemViewModel_ extends EpoxyModel<SunmiNormalMainPaymentButtonSelectItemView> implements GeneratedModel<SunmiNormalMainPaymentButtonSelectItemView>, SunmiNormalMainPaymentButtonSelectItemViewModelBuilder {
  /**
   * There is one optional slot per listener kind, and each slot is invoked only when it is
   * non-null.
   */
  private OnModelBoundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 records a paymentIcon call and bit 1 a paymentText call. addTo reads both bits, and
   * reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);

  private String paymentIcon;

  private String paymentText;

  private boolean isSelected;

  private Function0<Unit> click;

  private Function1<? super Boolean, Unit> pressed;

  /**
   * The model starts unselected with no callbacks. Both strings stay null until they are set, and
   * addTo rejects a model that still lacks either one.
   */
  public SunmiNormalMainPaymentButtonSelectItemViewModel_() {
    super();
    this.isSelected = false;
    this.click = null;
    this.pressed = null;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The required-field checks run after the base add and the debug validation. A model missing
    // paymentIcon or paymentText therefore fails here with IllegalStateException rather than later
    // at bind.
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
  public SunmiNormalMainPaymentButtonSelectItemView buildView(ViewGroup parent) {
    // The view is built from the parent's context, with its width matching the parent and its
    // height wrapping the content.
    SunmiNormalMainPaymentButtonSelectItemView v = new SunmiNormalMainPaymentButtonSelectItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SunmiNormalMainPaymentButtonSelectItemView object, final int position) {
    // This throws if the model's state differs from the state it had when added, which catches a
    // setter called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(SunmiNormalMainPaymentButtonSelectItemView object) {
    super.bind(object);
    // A full bind pushes every attribute, including null callbacks, so a recycled view keeps
    // nothing from a previous item.
    object.paymentIcon(paymentIcon);
    object.pressed(pressed);
    object.isSelected(isSelected);
    object.paymentText(paymentText);
    object.click(click);
  }

  @Override
  public void bind(SunmiNormalMainPaymentButtonSelectItemView object, EpoxyModel previousModel) {
    // A partial bind works only against an earlier model of this class; for any other previous
    // model, the code falls back to the full bind.
    if (!(previousModel instanceof SunmiNormalMainPaymentButtonSelectItemViewModel_)) {
      bind(object);
      return;
    }
    SunmiNormalMainPaymentButtonSelectItemViewModel_ that = (SunmiNormalMainPaymentButtonSelectItemViewModel_) previousModel;
    super.bind(object);
    // A string is pushed only when its nullness or its text differs. For example, an old value of
    // "A" and a new value of "B" pushes the new text, while "A" followed by "A" skips the call.
    if ((paymentIcon == null) != (that.paymentIcon == null)) {
      object.paymentIcon(paymentIcon);
    } else if (paymentIcon != null && !paymentIcon.equals(that.paymentIcon)) {
      object.paymentIcon(paymentIcon);
    }
    // Callbacks are compared only by nullness. When the old and new callbacks are both non-null,
    // no call is made, even if they are different function objects.
    if ((pressed == null) != (that.pressed == null)) {
      object.pressed(pressed);
    }
    if (isSelected != that.isSelected) {
      object.isSelected(isSelected);
    }
    if ((paymentText == null) != (that.paymentText == null)) {
      object.paymentText(paymentText);
    } else if (paymentText != null && !paymentText.equals(that.paymentText)) {
      object.paymentText(paymentText);
    }
    if ((click == null) != (that.click == null)) {
      object.click(click);
    }
  }

  @Override
  public void handlePostBind(SunmiNormalMainPaymentButtonSelectItemView object, int position) {
    // The bound listener runs before the second state check. If the listener changes the model,
    // that check throws.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ onBind(
      OnModelBoundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener) {
    // Every setter calls onMutation before changing a field. This lets the base model reject
    // changes once the model has been added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SunmiNormalMainPaymentButtonSelectItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // After the unbound listener runs, both callbacks are cleared on the view, so the recycled
    // view holds no reference to this item's functions.
    object.click(null);
    object.pressed(null);
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ onUnbind(
      OnModelUnboundListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      SunmiNormalMainPaymentButtonSelectItemView object) {
    // The model's own visibility listener runs before the base class handles the event.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SunmiNormalMainPaymentButtonSelectItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SunmiNormalMainPaymentButtonSelectItemViewModel_, SunmiNormalMainPaymentButtonSelectItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ paymentIcon(String paymentIcon) {
    // Null is refused up front, so the required-field bit is set only for a real value.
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
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ paymentText(String paymentText) {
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
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ isSelected(boolean isSelected) {
    // No required bit is set here; isSelected keeps its default of false if it is never set.
    onMutation();
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ click(Function0<Unit> click) {
    // Null is allowed. Only this callback's nullness matters to equals, hashCode and the partial
    // bind.
    onMutation();
    this.click = click;
    return this;
  }

  public Function0<Unit> click() {
    return click;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ pressed(
      Function1<? super Boolean, Unit> pressed) {
    onMutation();
    this.pressed = pressed;
    return this;
  }

  public Function1<? super Boolean, Unit> pressed() {
    return pressed;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(long id) {
    // Each id overload delegates to the base model and returns this as the concrete class, so a
    // chain keeps access to the full setter set.
    super.id(id);
    return this;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(Number... _epoxyIdHashCodeSalt) {
    super.id(_epoxyIdHashCodeSalt);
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
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ id(CharSequence key,
      CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ layout(int layoutRes) {
    // Both layout and getDefaultLayout throw, because the view always comes from buildView and
    // never from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ show() {
    // The show and hide calls delegate to the base model and only narrow the return type so
    // chaining continues.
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

  @Override
  public SunmiNormalMainPaymentButtonSelectItemViewModel_ reset() {
    // reset returns every field to its constructor state and clears the required bits. After a
    // reset, addTo fails again until both strings are set anew.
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
    if (this == o) return true;
    if (!(o instanceof SunmiNormalMainPaymentButtonSelectItemViewModel_)) return false;
    // Base-model state is compared first, and the fields of this class are compared only if that
    // passes.
    if (!super.equals(o)) return false;
    SunmiNormalMainPaymentButtonSelectItemViewModel_ that = (SunmiNormalMainPaymentButtonSelectItemViewModel_) o;
    // Two listeners or callbacks count as equal whenever both are null or both are non-null. This
    // matches hashCode, which adds only 1 or 0 for them.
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

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each term is folded in with a multiplier of 31. For example, with base hash h and only the
    // bound listener set, the value after this line is 31*h+1.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (paymentIcon != null ? paymentIcon.hashCode() : 0);
    _result = 31 * _result + (paymentText != null ? paymentText.hashCode() : 0);
    _result = 31 * _result + (isSelected ? 1 : 0);
    _result = 31 * _result + (click != null ? 1 : 0);
    _result = 31 * _result + (pressed != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the two strings and the flag are printed; the callbacks and listeners are left out.
    return "SunmiNormalMainPaymentButtonSelectItemViewModel_{" +
        "paymentIcon_String=" + paymentIcon +
        ", paymentText_String=" + paymentText +
        ", isSelected_Boolean=" + isSelected +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // This returns the whole span count, so with a span count of 4 the button takes 4 spans, a
    // full row. The base model uses this value only when no spanSizeOverride callback is set.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // A fixed 0 is returned rather than a type derived from a layout, because this model has no
    // layout resource.
    return 0;
  }
}
