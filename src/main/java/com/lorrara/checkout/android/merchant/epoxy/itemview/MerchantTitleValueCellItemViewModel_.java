/*
 * Epoxy model for a MerchantTitleValueCellItemView that is built in code. It holds typography, a
 * cell block, device UI info and an optional typeface supplier, and pushes them onto the view when
 * bound. Chained setters store each value and call onMutation, and the three required setters also
 * mark a bit in a BitSet that addTo checks before accepting the model. Binding applies every
 * value, or only the changed ones when it gets a previous model of this class. equals and hashCode
 * compare the same fields, so the controller's diffing agrees with that partial bind.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview;

import android.graphics.Typeface;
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
import com.lorrara.checkout.android.model.pay.CellBlock;
import com.lorrara.checkout.android.ui.Typography;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

public class MerchantTitleValueCellItemViewModel_ extends EpoxyModel<MerchantTitleValueCellItemView> implements GeneratedModel<MerchantTitleValueCellItemView>, MerchantTitleValueCellItemViewModelBuilder {
  private OnModelBoundListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks typography, bit 1 cellBlock and bit 2 deviceUiInfo; no other bit is set here, and
   * reset clears them all.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
  private Typography typography_Typography;
  private CellBlock cellBlock_CellBlock;
  private DeviceUiInfo deviceUiInfo_DeviceUiInfo;
  /**
   * Optional and null unless set. Only whether it is null counts in equals, hashCode and the
   * diffing bind, so replacing one non-null function with another is not seen as a change.
   */
  private Function0<? extends Typeface> cellValueTypefaceHandler_Function0 = null;

  public MerchantTitleValueCellItemViewModel_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for typography");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for deviceUiInfo");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for cellBlock");
    }
  }

  @Override
  public MerchantTitleValueCellItemView buildView(ViewGroup parent) {
    MerchantTitleValueCellItemView v = new MerchantTitleValueCellItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MerchantTitleValueCellItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MerchantTitleValueCellItemView object) {
    super.bind(object);
    object.typography(typography_Typography);
    object.deviceUiInfo(deviceUiInfo_DeviceUiInfo);
    object.cellValueTypefaceHandler(cellValueTypefaceHandler_Function0);
    object.cellBlock(cellBlock_CellBlock);
  }

  @Override
  public void bind(MerchantTitleValueCellItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof MerchantTitleValueCellItemViewModel_)) {
      bind(object);
      return;
    }
    MerchantTitleValueCellItemViewModel_ that = (MerchantTitleValueCellItemViewModel_) previousModel;
    super.bind(object);
    if ((typography_Typography != null ? !typography_Typography.equals(that.typography_Typography) : that.typography_Typography != null)) {
      object.typography(typography_Typography);
    }
    if ((deviceUiInfo_DeviceUiInfo != null ? !deviceUiInfo_DeviceUiInfo.equals(that.deviceUiInfo_DeviceUiInfo) : that.deviceUiInfo_DeviceUiInfo != null)) {
      object.deviceUiInfo(deviceUiInfo_DeviceUiInfo);
    }
    // Compares only nullness, matching equals, so a new non-null function replacing an old one is
    // not passed to the view here.
    if ((cellValueTypefaceHandler_Function0 == null) != (that.cellValueTypefaceHandler_Function0 == null)) {
      object.cellValueTypefaceHandler(cellValueTypefaceHandler_Function0);
    }
    if ((cellBlock_CellBlock != null ? !cellBlock_CellBlock.equals(that.cellBlock_CellBlock) : that.cellBlock_CellBlock != null)) {
      object.cellBlock(cellBlock_CellBlock);
    }
  }

  @Override
  public void handlePostBind(MerchantTitleValueCellItemView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ onBind(
      OnModelBoundListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MerchantTitleValueCellItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.cellValueTypefaceHandler(null);
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ onUnbind(
      OnModelUnboundListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MerchantTitleValueCellItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MerchantTitleValueCellItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ typography(Typography typography) {
    if (typography == null) {
      throw new IllegalArgumentException("typography cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.typography_Typography = typography;
    return this;
  }

  public Typography typography() {
    return typography_Typography;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ cellBlock(CellBlock cellBlock) {
    if (cellBlock == null) {
      throw new IllegalArgumentException("cellBlock cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.cellBlock_CellBlock = cellBlock;
    return this;
  }

  public CellBlock cellBlock() {
    return cellBlock_CellBlock;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ deviceUiInfo(DeviceUiInfo deviceUiInfo) {
    if (deviceUiInfo == null) {
      throw new IllegalArgumentException("deviceUiInfo cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.deviceUiInfo_DeviceUiInfo = deviceUiInfo;
    return this;
  }

  public DeviceUiInfo deviceUiInfo() {
    return deviceUiInfo_DeviceUiInfo;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ cellValueTypefaceHandler(
      Function0<? extends Typeface> cellValueTypefaceHandler) {
    onMutation();
    this.cellValueTypefaceHandler_Function0 = cellValueTypefaceHandler;
    return this;
  }

  public Function0<? extends Typeface> cellValueTypefaceHandler() {
    return cellValueTypefaceHandler_Function0;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ id(Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ id(CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ id(CharSequence arg0, CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ id(CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public MerchantTitleValueCellItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    typography_Typography = null;
    cellBlock_CellBlock = null;
    deviceUiInfo_DeviceUiInfo = null;
    cellValueTypefaceHandler_Function0 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MerchantTitleValueCellItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MerchantTitleValueCellItemViewModel_ that = (MerchantTitleValueCellItemViewModel_) o;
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
    if ((typography_Typography != null ? !typography_Typography.equals(that.typography_Typography) : that.typography_Typography != null)) {
      return false;
    }
    if ((cellBlock_CellBlock != null ? !cellBlock_CellBlock.equals(that.cellBlock_CellBlock) : that.cellBlock_CellBlock != null)) {
      return false;
    }
    if ((deviceUiInfo_DeviceUiInfo != null ? !deviceUiInfo_DeviceUiInfo.equals(that.deviceUiInfo_DeviceUiInfo) : that.deviceUiInfo_DeviceUiInfo != null)) {
      return false;
    }
    if ((cellValueTypefaceHandler_Function0 == null) != (that.cellValueTypefaceHandler_Function0 == null)) {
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
    result = 31 * result + (typography_Typography != null ? typography_Typography.hashCode() : 0);
    result = 31 * result + (cellBlock_CellBlock != null ? cellBlock_CellBlock.hashCode() : 0);
    result = 31 * result + (deviceUiInfo_DeviceUiInfo != null ? deviceUiInfo_DeviceUiInfo.hashCode() : 0);
    result = 31 * result + (cellValueTypefaceHandler_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MerchantTitleValueCellItemViewModel_{" +
        "typography_Typography=" + typography_Typography +
        ", cellBlock_CellBlock=" + cellBlock_CellBlock +
        ", deviceUiInfo_DeviceUiInfo=" + deviceUiInfo_DeviceUiInfo +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
