/*
 * Describes one payment-button row for an Epoxy controller, with chainable setters that store
 * icon, deviceUiInfo and title and mark each one in a three-bit set. addTo refuses the model until
 * all three are set, and bind pushes them onto a PaymentButtonItemView built in code. Every setter
 * and listener registration calls onMutation before storing, and handlePreBind and handlePostBind
 * use that to reject changes made after the model was added. equals and hashCode compare the three
 * values but only whether each listener is present. reset returns the instance to its unset state
 * so it can be configured again.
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
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo;

import java.util.BitSet;

public class PaymentButtonItemViewModel_ extends EpoxyModel<PaymentButtonItemView> implements GeneratedModel<PaymentButtonItemView>, PaymentButtonItemViewModelBuilder {
  private OnModelBoundListener<PaymentButtonItemViewModel_, PaymentButtonItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentButtonItemViewModel_, PaymentButtonItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentButtonItemViewModel_, PaymentButtonItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentButtonItemViewModel_, PaymentButtonItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks icon, bit 1 deviceUiInfo and bit 2 title; the matching setter sets the bit and
   * only reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  private String icon;

  private DeviceUiInfo deviceUiInfo;

  private String title;

  /**
   * The checks run in the order deviceUiInfo, icon, title, so a model with none of them set fails
   * with the deviceUiInfo message, and one missing only title fails with the title message.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for deviceUiInfo");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for icon");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for title");
    }
  }

  /**
   * The view is constructed directly with wrap-content margin params rather than inflated from a
   * resource, which is why layout and getDefaultLayout throw.
   */
  @Override
  public PaymentButtonItemView buildView(ViewGroup parent) {
    PaymentButtonItemView v = new PaymentButtonItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before either bind overload; it throws with this message if the model was changed after
   * being added to the controller.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentButtonItemView viewToBind, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Pushes all three values in a fixed order, deviceUiInfo first, then icon and title.
   */
  @SuppressWarnings({"unchecked", "unused"})
  @Override
  public void bind(PaymentButtonItemView object) {
    super.bind(object);
    object.deviceUiInfo(deviceUiInfo);
    object.icon(icon);
    object.title(title);
  }

  /**
   * Rebinds only the properties that differ from the previously bound model.
   */
  @SuppressWarnings({"unchecked", "unused"})
  @Override
  public void bind(PaymentButtonItemView object, EpoxyModel previousModel) {
    // A null previous model or one of another class fails instanceof, so there is nothing to
    // compare against and every value is pushed.
    if (!(previousModel instanceof PaymentButtonItemViewModel_)) {
      bind(object);
      return;
    }
    PaymentButtonItemViewModel_ that = (PaymentButtonItemViewModel_) previousModel;
    super.bind(object);
    // Only properties that differ from the previous model are pushed to the view, except that a
    // deviceUiInfo change re-inflates the view, so icon and title are pushed with it. The null-aware
    // comparison is needed because fields are null after reset() or before their setter runs.
    if (deviceUiInfo != null ? !deviceUiInfo.equals(that.deviceUiInfo) : that.deviceUiInfo != null) {
      object.deviceUiInfo(deviceUiInfo);
      object.icon(icon);
      object.title(title);
      return;
    }
    // For example, if only title changed from "Pay" to "Pay now", the icon check finds equal
    // strings and only object.title runs.
    if (icon != null ? !icon.equals(that.icon) : that.icon != null) {
      object.icon(icon);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.title(title);
    }
  }

  /**
   * The bound listener runs after bind, and the state check is repeated so that a bind or listener
   * that mutates this model throws.
   */
  @Override
  public void handlePostBind(PaymentButtonItemView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the listener is stored, so registering a listener after the model was
   * added is caught like any other change.
   */
  @Override
  public PaymentButtonItemViewModel_ onBind(OnModelBoundListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener) {
    onMutation();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PaymentButtonItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PaymentButtonItemViewModel_ onUnbind(OnModelUnboundListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener) {
    onMutation();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The registered listener is notified before the superclass handler, and the visibility state
   * integer is passed through unchanged.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentButtonItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PaymentButtonItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener) {
    onMutation();
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentButtonItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PaymentButtonItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<PaymentButtonItemViewModel_, PaymentButtonItemView> listener) {
    onMutation();
    onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Null is rejected before the bit is set, so a failed call leaves icon still counted as missing
   * by addTo.
   */
  @Override
  public PaymentButtonItemViewModel_ icon(String icon) {
    if (icon == null) {
      throw new IllegalArgumentException("icon cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.icon = icon;
    return this;
  }

  /**
   * Returns null until icon(String) has run, and again after reset.
   */
  public String icon() {
    return icon;
  }

  @Override
  public PaymentButtonItemViewModel_ deviceUiInfo(DeviceUiInfo deviceUiInfo) {
    if (deviceUiInfo == null) {
      throw new IllegalArgumentException("deviceUiInfo cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.deviceUiInfo = deviceUiInfo;
    return this;
  }

  public DeviceUiInfo deviceUiInfo() {
    return deviceUiInfo;
  }

  @Override
  public PaymentButtonItemViewModel_ title(String title) {
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  @Override
  public PaymentButtonItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws, because this model creates its view in code and has no layout resource.
   */
  @Override
  public PaymentButtonItemViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PaymentButtonItemViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentButtonItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * After clearing the listeners, bits and values, addTo throws again until all three setters are
   * called anew.
   */
  @Override
  public PaymentButtonItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    icon = null;
    deviceUiInfo = null;
    title = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PaymentButtonItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentButtonItemViewModel_ that = (PaymentButtonItemViewModel_) o;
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
    if (icon != null ? !icon.equals(that.icon) : that.icon != null) {
      return false;
    }
    if (deviceUiInfo != null ? !deviceUiInfo.equals(that.deviceUiInfo) : that.deviceUiInfo != null) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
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
    result = 31 * result + (icon != null ? icon.hashCode() : 0);
    result = 31 * result + (deviceUiInfo != null ? deviceUiInfo.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentButtonItemViewModel_{" +
        "icon_String=" + icon +
        ", deviceUiInfo_DeviceUiInfo=" + deviceUiInfo +
        ", title_String=" + title +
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
