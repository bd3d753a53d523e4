/*
 * Binds the item_cell layout, whose root element is itself a TitleValueCell, so bind needs no id
 * lookup. Both rootView and priceCell refer to that one view, and the inflate overloads create it
 * and pass it straight to bind.
 */
package com.lorrara.checkout.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrara.checkout.android.R;
import com.lorrara.checkout.android.widget.TitleValueCell;

public final class ItemCellBinding implements ViewBinding {
  @NonNull
  private final TitleValueCell rootView;

  @NonNull
  public final TitleValueCell priceCell;

  /**
   * rootView and priceCell are always the same object, so calls on either affect the one cell.
   */
  private ItemCellBinding(@NonNull TitleValueCell rootView, @NonNull TitleValueCell priceCell) {
    this.rootView = rootView;
    this.priceCell = priceCell;
  }

  @Override
  @NonNull
  public TitleValueCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCellBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null argument is rejected here with a
    // NullPointerException instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a TitleValueCell, for
    // example a view from another layout.
    TitleValueCell priceCell = (TitleValueCell) rootView;

    return new ItemCellBinding((TitleValueCell) rootView, priceCell);
  }
}
