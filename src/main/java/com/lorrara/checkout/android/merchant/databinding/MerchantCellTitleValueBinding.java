/*
 * Binds the merchant_cell_title_value layout: a ConstraintLayout root holding three
 * MerchantCellTextView children and a nested ConstraintLayout. Inflating with either overload
 * hands the root to bind. bind resolves each child by id in a fixed order and throws, naming the
 * first missing id, before any instance is built. Callers therefore receive either a binding with
 * all four child references set or an exception.
 */
package com.lorrara.checkout.android.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.merchant.R;
import com.lorrara.checkout.android.merchant.widget.MerchantCellTextView;

public final class MerchantCellTitleValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MerchantCellTextView tvCaption;

  @NonNull
  public final MerchantCellTextView tvTitle;

  @NonNull
  public final MerchantCellTextView tvValue;

  /**
   * A second ConstraintLayout under the root, separate from rootView. getRoot returns the outer
   * layout, not this one.
   */
  @NonNull
  public final ConstraintLayout tvValueLayout;

  private MerchantCellTitleValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull MerchantCellTextView tvCaption, @NonNull MerchantCellTextView tvTitle,
      @NonNull MerchantCellTextView tvValue, @NonNull ConstraintLayout tvValueLayout) {
    this.rootView = rootView;
    this.tvCaption = tvCaption;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.tvValueLayout = tvValueLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantCellTitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantCellTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout parameters. The add below is
    // separate, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.merchant_cell_title_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantCellTitleValueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order tvCaption, tvTitle, tvValue, tvValueLayout decides which id is reported. For
    // example, with tvTitle and tvValue both absent, the break after the tvTitle lookup leaves id
    // at tvTitle.
    missingId: {
      id = R.id.tvCaption;
      MerchantCellTextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MerchantCellTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      MerchantCellTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValueLayout;
      ConstraintLayout tvValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvValueLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MerchantCellTitleValueBinding((ConstraintLayout) rootView, tvCaption, tvTitle,
          tvValue, tvValueLayout);
    }
    // Converts the int id kept from the block into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
