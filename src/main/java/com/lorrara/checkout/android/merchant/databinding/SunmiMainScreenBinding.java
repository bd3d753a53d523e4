/*
 * Binds the views of the sunmi_main_screen layout to typed final fields, so callers reach each
 * child without their own lookups. A caller either uses one of the two inflate methods, which
 * build the layout and hand its root to bind, or calls bind directly on a root inflated elsewhere.
 * bind looks up the sixteen child IDs one after another and throws a NullPointerException naming
 * the first ID it cannot find. An instance therefore exists only when every child is present and
 * the root is a ConstraintLayout.
 */
package com.lorrara.checkout.android.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrara.checkout.android.merchant.R;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

public final class SunmiMainScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which fulfils the ViewBinding contract; it is
   * the same object as sunmiMainCashierDesk.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Line detailBottomLine;

  @NonNull
  public final AppCompatImageButton dialogClose;

  @NonNull
  public final AppCompatTextView errorCodeText;

  @NonNull
  public final AppCompatTextView noneOfAbove;

  @NonNull
  public final ConstraintLayout paymentDetailLayout;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final Group paymentSelectGroup;

  @NonNull
  public final ShadowRecyclerView paymentSelectList;

  @NonNull
  public final View paymentSelectListShadowBottom;

  @NonNull
  public final View paymentSelectListShadowTop;

  @NonNull
  public final AppCompatTextView paymentSelectTitle;

  @NonNull
  public final Group statusGroup;

  @NonNull
  public final LottieAnimationView statusIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final RecyclerView stillNeedPayCells;

  /**
   * Not found by ID: bind fills it with the root view itself, so this field and getRoot always
   * refer to one instance.
   */
  @NonNull
  public final ConstraintLayout sunmiMainCashierDesk;

  @NonNull
  public final Line topLine;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private SunmiMainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Line detailBottomLine,
      @NonNull AppCompatImageButton dialogClose, @NonNull AppCompatTextView errorCodeText,
      @NonNull AppCompatTextView noneOfAbove, @NonNull ConstraintLayout paymentDetailLayout,
      @NonNull RecyclerView paymentList, @NonNull Group paymentSelectGroup,
      @NonNull ShadowRecyclerView paymentSelectList,
      @NonNull View paymentSelectListShadowBottom, @NonNull View paymentSelectListShadowTop,
      @NonNull AppCompatTextView paymentSelectTitle, @NonNull Group statusGroup,
      @NonNull LottieAnimationView statusIcon, @NonNull AppCompatTextView statusText,
      @NonNull RecyclerView stillNeedPayCells, @NonNull ConstraintLayout sunmiMainCashierDesk,
      @NonNull Line topLine) {
    this.rootView = rootView;
    this.detailBottomLine = detailBottomLine;
    this.dialogClose = dialogClose;
    this.errorCodeText = errorCodeText;
    this.noneOfAbove = noneOfAbove;
    this.paymentDetailLayout = paymentDetailLayout;
    this.paymentList = paymentList;
    this.paymentSelectGroup = paymentSelectGroup;
    this.paymentSelectList = paymentSelectList;
    this.paymentSelectListShadowBottom = paymentSelectListShadowBottom;
    this.paymentSelectListShadowTop = paymentSelectListShadowTop;
    this.paymentSelectTitle = paymentSelectTitle;
    this.statusGroup = statusGroup;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.stillNeedPayCells = stillNeedPayCells;
    this.sunmiMainCashierDesk = sunmiMainCashierDesk;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root's own
   * layout attributes take effect only once a caller adds it to a container.
   */
  @NonNull
  public static SunmiMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit that parent, while false
    // stops it from attaching. With attaching, inflate would return the parent rather than the
    // layout root, so attaching is done by hand below and bind always receives the root itself.
    View root = inflater.inflate(R.layout.sunmi_main_screen, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiMainScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a failed lookup it still names the view that was
    // missing.
    int id;
    // Any break out of this labelled block skips the return and falls through to the single throw
    // below, so each lookup needs no throw of its own.
    missingId: {
      id = R.id.detailBottomLine;
      Line detailBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomLine == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      AppCompatImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.errorCodeText;
      AppCompatTextView errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      id = R.id.noneOfAbove;
      AppCompatTextView noneOfAbove = ViewBindings.findChildViewById(rootView, id);
      if (noneOfAbove == null) {
        break missingId;
      }

      id = R.id.paymentDetailLayout;
      ConstraintLayout paymentDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailLayout == null) {
        break missingId;
      }

      id = R.id.paymentList;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.paymentSelectGroup;
      Group paymentSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectGroup == null) {
        break missingId;
      }

      id = R.id.paymentSelectList;
      ShadowRecyclerView paymentSelectList = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectList == null) {
        break missingId;
      }

      id = R.id.paymentSelectListShadowBottom;
      View paymentSelectListShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectListShadowBottom == null) {
        break missingId;
      }

      id = R.id.paymentSelectListShadowTop;
      View paymentSelectListShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectListShadowTop == null) {
        break missingId;
      }

      id = R.id.paymentSelectTitle;
      AppCompatTextView paymentSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectTitle == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      LottieAnimationView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.stillNeedPayCells;
      RecyclerView stillNeedPayCells = ViewBindings.findChildViewById(rootView, id);
      if (stillNeedPayCells == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If the inflated root is not a ConstraintLayout,
      // this cast throws ClassCastException before topLine is looked up.
      ConstraintLayout sunmiMainCashierDesk = (ConstraintLayout) rootView;

      id = R.id.topLine;
      Line topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new SunmiMainScreenBinding((ConstraintLayout) rootView, detailBottomLine, dialogClose,
          errorCodeText, noneOfAbove, paymentDetailLayout, paymentList, paymentSelectGroup,
          paymentSelectList, paymentSelectListShadowBottom, paymentSelectListShadowTop,
          paymentSelectTitle, statusGroup, statusIcon, statusText, stillNeedPayCells,
          sunmiMainCashierDesk, topLine);
    }
    // Example: if the layout lacked topLine, every earlier lookup succeeds and id is left as
    // R.id.topLine. getResourceName then turns it into a name of the form package:id/topLine for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
