package com.lorrara.checkout.android.merchant.epoxy.itemview;

import android.graphics.Typeface;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo;
import com.lorrara.checkout.android.model.pay.CellBlock;
import com.lorrara.checkout.android.ui.Typography;

import kotlin.jvm.functions.Function0;

/**
 * A builder interface for {@link MerchantTitleValueCellItemViewModel_} models.
 */
@EpoxyBuildScope
public interface MerchantTitleValueCellItemViewModelBuilder {

  /**
   * Set a stable ID for this object
   *
   * @param id A stable, unique ID for the view
   *
   * @see EpoxyModel#id(long)
   */
  MerchantTitleValueCellItemViewModelBuilder id(long id);

  /**
   * Set a stable ID for this object
   *
   * @param key A stable, unique ID for the view
   *
   * @see EpoxyModel#id(CharSequence)
   */
  MerchantTitleValueCellItemViewModelBuilder id(CharSequence key);

  /**
   * Set a stable ID for this object
   *
   * @param key A key used to generate a stable, unique ID for the view
   * @param id A stable, unique ID for the view
   *
   * @see EpoxyModel#id(long, long)
   */
  MerchantTitleValueCellItemViewModelBuilder id(long key, long id);

  /**
   * Set a stable ID for this object
   *
   * @param key A key used to generate a stable, unique ID for the view
   * @param id A stable, unique ID for the view
   *
   * @see EpoxyModel#id(CharSequence, long)
   */
  MerchantTitleValueCellItemViewModelBuilder id(CharSequence key, long id);

  /**
   * Set a stable ID for this object
   *
   * @param key A key used to generate a stable, unique ID for the view
   * @param idString Parts of a stable, unique ID for the view
   *
   * @see EpoxyModel#id(CharSequence, CharSequence...)
   */
  MerchantTitleValueCellItemViewModelBuilder id(CharSequence key, CharSequence... idString);

  /**
   * Set a stable ID for this object
   *
   * @param idNumbers Parts of a stable, unique ID for the view
   *
   * @see EpoxyModel#id(Number...)
   */
  MerchantTitleValueCellItemViewModelBuilder id(Number... idNumbers);

  /**
   * Each setter returns this builder so calls chain inside an Epoxy build block. The four setters
   * here carry the cell's own data, and they are used alongside one of the id overloads above.
   */
  MerchantTitleValueCellItemViewModelBuilder cellBlock(CellBlock cellBlock);

  /**
   * Takes a function rather than a Typeface. The Typeface is produced only when the function is
   * invoked, not when it is set here, so the function may return a different value on each call.
   */
  MerchantTitleValueCellItemViewModelBuilder cellValueTypefaceHandler(
      Function0<? extends Typeface> cellValueTypefaceHandler);

  /**
   * Sets the Typography value for this cell. Like the other setters, it replaces any earlier value
   * given to the same builder.
   */
  MerchantTitleValueCellItemViewModelBuilder typography(Typography typography);

  /**
   * Sets the DeviceUiInfo for this cell. It is passed through as given, and nothing in this
   * interface checks it for null.
   */
  MerchantTitleValueCellItemViewModelBuilder deviceUiInfo(DeviceUiInfo deviceUiInfo);

  /**
   * Register a listener for when this model is bound to a view. It is called after the bind
   * methods of {@link EpoxyModel} and before the bind methods of the view holder.
   *
   * <p>This follows the same contract of {@link EpoxyModel#onBind(Object)}, so check those docs for
   * more information.
   */
  MerchantTitleValueCellItemViewModelBuilder onBind(
      OnModelBoundListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener);

  /**
   * Register a listener for when this model is unbound from a view. It is called before the unbind
   * methods of {@link EpoxyModel} and the view holder.
   *
   * <p>This follows the same contract of {@link EpoxyModel#onUnbind(Object)}, so check those docs
   * for more information.
   */
  MerchantTitleValueCellItemViewModelBuilder onUnbind(
      OnModelUnboundListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener);

  /**
   * Register a listener for when a view attached to this model becomes visible on the screen.
   *
   * <p>This is only called when the view is bound. It is called after the visibility methods of
   * {@link EpoxyModel} and the view holder.
   *
   * <p>This follows the same contract of {@link EpoxyModel#onVisibilityChanged(float, float, int,
   * int, Object)}, so check those docs for more information.
   */
  MerchantTitleValueCellItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener);

  /**
   * Register a listener for changes in a view attached to this model's visibility state. This
   * allows you to be notified if it becomes fully invisible without also receiving an event for
   * each pixel scrolled like {@link #onVisibilityChanged(OnModelVisibilityChangedListener)} does.
   *
   * <p>This is only called when the view is bound. It is called after the visibility methods of
   * {@link EpoxyModel} and the view holder.
   *
   * <p>This follows the same contract of {@link EpoxyModel#onVisibilityStateChanged(int, Object)},
   * so check those docs for more information.
   */
  MerchantTitleValueCellItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MerchantTitleValueCellItemViewModel_, MerchantTitleValueCellItemView> listener);

  /**
   * Set an override for the value returned by {@link EpoxyModel#getSpanSize(int, int, int)
   * EpoxyModel.getSpanSize}. This method can be used to create a grid of models where not all
   * models are going to use the same number of columns.
   */
  MerchantTitleValueCellItemViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
