/*
 * Binds the fragment_recharge_refund layout, the largest of these bindings, with twelve required
 * child views that include the BottomStateComponent, the InputCell and five CellTextViews.
 * Inflation always goes through bind, which resolves every id in turn before anything is built, so
 * a binding never exists with only some of its views. Every field is final and set once in the
 * private constructor, and this class adds no behaviour of its own to the views.
 */
package com.lorrara.checkout.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.R;
import com.lorrara.checkout.android.widget.BottomStateComponent;
import com.lorrara.checkout.android.widget.CellTextView;
import com.lorrara.checkout.android.widget.InputCell;
import com.lorrara.checkout.android.widget.Line;

public final class FragmentRechargeRefundBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot returns and is held apart from the twelve children found
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomStateComponent bottomState;

  @NonNull
  public final InputCell cellInput;

  @NonNull
  public final CellTextView ctvUpperLimit;

  @NonNull
  public final CellTextView ctvUpperLimitAmount;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final Line dialogLine1;

  @NonNull
  public final CellTextView dialogTitle;

  @NonNull
  public final ImageView ivDetailInfo;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final CellTextView tvSuccessSecondTip;

  @NonNull
  public final CellTextView tvSuccessTip;

  /**
   * Parameters follow the alphabetical order of the ids. Because five are CellTextView and two are
   * ImageView, swapping two arguments of the same type still compiles but binds the wrong view to
   * a field.
   */
  private FragmentRechargeRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomStateComponent bottomState, @NonNull InputCell cellInput,
      @NonNull CellTextView ctvUpperLimit, @NonNull CellTextView ctvUpperLimitAmount,
      @NonNull ConstraintLayout dialogBackground, @NonNull ImageButton dialogClose,
      @NonNull Line dialogLine1, @NonNull CellTextView dialogTitle,
      @NonNull ImageView ivDetailInfo, @NonNull ImageView ivSuccess,
      @NonNull CellTextView tvSuccessSecondTip, @NonNull CellTextView tvSuccessTip) {
    this.rootView = rootView;
    this.bottomState = bottomState;
    this.cellInput = cellInput;
    this.ctvUpperLimit = ctvUpperLimit;
    this.ctvUpperLimitAmount = ctvUpperLimitAmount;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogLine1 = dialogLine1;
    this.dialogTitle = dialogTitle;
    this.ivDetailInfo = ivDetailInfo;
    this.ivSuccess = ivSuccess;
    this.tvSuccessSecondTip = tvSuccessSecondTip;
    this.tvSuccessTip = tvSuccessTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the root is only added to parent afterwards when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_recharge_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeRefundBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The twelve lookups run top to bottom and stop at the first miss. For example, if
    // ctvUpperLimit and ivSuccess were both removed from the layout, id would hold ctvUpperLimit
    // and only that name would be reported.
    missingId: {
      id = R.id.bottomState;
      // ViewBindings.findChildViewById searches the root's child views, so the root itself never
      // counts as a match.
      BottomStateComponent bottomState = ViewBindings.findChildViewById(rootView, id);
      if (bottomState == null) {
        break missingId;
      }

      id = R.id.cellInput;
      InputCell cellInput = ViewBindings.findChildViewById(rootView, id);
      if (cellInput == null) {
        break missingId;
      }

      id = R.id.ctvUpperLimit;
      CellTextView ctvUpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (ctvUpperLimit == null) {
        break missingId;
      }

      id = R.id.ctvUpperLimitAmount;
      CellTextView ctvUpperLimitAmount = ViewBindings.findChildViewById(rootView, id);
      if (ctvUpperLimitAmount == null) {
        break missingId;
      }

      id = R.id.dialogBackground;
      ConstraintLayout dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogLine1;
      Line dialogLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine1 == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CellTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ivDetailInfo;
      ImageView ivDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailInfo == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tvSuccessSecondTip;
      CellTextView tvSuccessSecondTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSecondTip == null) {
        break missingId;
      }

      id = R.id.tvSuccessTip;
      CellTextView tvSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTip == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view. The cast requires a ConstraintLayout
      // root, and the argument order must match the constructor exactly.
      return new FragmentRechargeRefundBinding((ConstraintLayout) rootView, bottomState, cellInput,
          ctvUpperLimit, ctvUpperLimitAmount, dialogBackground, dialogClose, dialogLine1,
          dialogTitle, ivDetailInfo, ivSuccess, tvSuccessSecondTip, tvSuccessTip);
    }
    // Converts the failing id into its resource name so the NullPointerException message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
