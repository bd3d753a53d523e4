/*
 * Inflates a second fixed layout and holds typed references to its ConstraintLayout root and 24
 * child views. Two of those children are ConstraintLayouts nested inside the root, and their own
 * children are bound here too. As in the other binding, control goes from inflate to bind and then
 * to the private constructor. bind resolves the ids in one fixed sequence and stops at the first
 * one absent, throwing a NullPointerException that names it. A returned binding therefore always
 * has every field filled and stays tied to that single inflated tree.
 */
package com.lorrara.checkout.android.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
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

/**
 * Has no mutable state. The root and all 24 children are fixed when bind constructs the instance.
 */
public final class SunmiViceScreenBinding implements ViewBinding {
  /**
   * Private, typed as ConstraintLayout, and exposed only through getRoot. bind casts the root to
   * this type once every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Line centerLine;

  /**
   * One of five ConstraintLayout Groups here. Changing a group's visibility applies to all views
   * it references, so those views should be toggled through the group.
   */
  @NonNull
  public final Group clickableGroup;

  @NonNull
  public final AppCompatImageButton dialogClose;

  @NonNull
  public final AppCompatTextView errorCodeText;

  @NonNull
  public final Line line1;

  @NonNull
  public final Line line2;

  @NonNull
  public final AppCompatTextView manualPayNotice;

  @NonNull
  public final Group manualStateGroup;

  @NonNull
  public final AppCompatTextView noneOfAbove;

  /**
   * Nested ConstraintLayout that is also a descendant of the root. The lookup in bind searches the
   * whole tree, so the views inside it resolve without a separate binding.
   */
  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final Group paymentMethodGroup;

  @NonNull
  public final ConstraintLayout paymentMethodLayout;

  @NonNull
  public final ShadowRecyclerView paymentMethodSelectList;

  @NonNull
  public final RecyclerView paymentMethods;

  @NonNull
  public final Group paymentSelectGroup;

  @NonNull
  public final View paymentSelectListShadowBottom;

  @NonNull
  public final View paymentSelectListShadowTop;

  @NonNull
  public final Group paymentStatusGroup;

  @NonNull
  public final LottieAnimationView scannerBoxImage;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final RecyclerView stillNeedPayCells;

  @NonNull
  public final Line topLine;

  /**
   * Called only from bind, after all 24 lookups have returned non-null views. Argument order must
   * match that call. Four parameters are Line, five are Group and three are RecyclerView, so
   * mixing up two of the same type compiles silently and binds a field to the wrong view.
   */
  private SunmiViceScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Line centerLine,
      @NonNull Group clickableGroup, @NonNull AppCompatImageButton dialogClose,
      @NonNull AppCompatTextView errorCodeText, @NonNull Line line1, @NonNull Line line2,
      @NonNull AppCompatTextView manualPayNotice, @NonNull Group manualStateGroup,
      @NonNull AppCompatTextView noneOfAbove, @NonNull ConstraintLayout paymentLayout,
      @NonNull RecyclerView paymentList, @NonNull Group paymentMethodGroup,
      @NonNull ConstraintLayout paymentMethodLayout,
      @NonNull ShadowRecyclerView paymentMethodSelectList, @NonNull RecyclerView paymentMethods,
      @NonNull Group paymentSelectGroup, @NonNull View paymentSelectListShadowBottom,
      @NonNull View paymentSelectListShadowTop, @NonNull Group paymentStatusGroup,
      @NonNull LottieAnimationView scannerBoxImage, @NonNull AppCompatImageView statusIcon,
      @NonNull AppCompatTextView statusText, @NonNull RecyclerView stillNeedPayCells,
      @NonNull Line topLine) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.clickableGroup = clickableGroup;
    this.dialogClose = dialogClose;
    this.errorCodeText = errorCodeText;
    this.line1 = line1;
    this.line2 = line2;
    this.manualPayNotice = manualPayNotice;
    this.manualStateGroup = manualStateGroup;
    this.noneOfAbove = noneOfAbove;
    this.paymentLayout = paymentLayout;
    this.paymentList = paymentList;
    this.paymentMethodGroup = paymentMethodGroup;
    this.paymentMethodLayout = paymentMethodLayout;
    this.paymentMethodSelectList = paymentMethodSelectList;
    this.paymentMethods = paymentMethods;
    this.paymentSelectGroup = paymentSelectGroup;
    this.paymentSelectListShadowBottom = paymentSelectListShadowBottom;
    this.paymentSelectListShadowTop = paymentSelectListShadowTop;
    this.paymentStatusGroup = paymentStatusGroup;
    this.scannerBoxImage = scannerBoxImage;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.stillNeedPayCells = stillNeedPayCells;
    this.topLine = topLine;
  }

  /**
   * The root to pass to setContentView or to add to a container. Every bound child lies somewhere
   * beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's declared layout parameters are not applied against any container,
   * and the view stays detached until the caller adds getRoot.
   */
  @NonNull
  public static SunmiViceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiViceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the new root, not the parent, which
    // bind needs for its lookups and cast. The parent, when given, still supplies the layout
    // parameter type.
    View root = inflater.inflate(R.layout.sunmi_vice_screen, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if a child is missing the root is already inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any ConstraintLayout whose subtree holds all 24 ids, whether it came from inflate or
   * elsewhere.
   */
  @NonNull
  public static SunmiViceScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The sequence fixes which id appears in the error. For example, if centerLine is found but
      // clickableGroup is absent, id holds R.id.clickableGroup and no later child is looked up.
      id = R.id.centerLine;
      // Returns null both when the id is absent and when rootView has no children to search, and
      // both cases end the same way.
      Line centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.clickableGroup;
      Group clickableGroup = ViewBindings.findChildViewById(rootView, id);
      if (clickableGroup == null) {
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

      id = R.id.line1;
      Line line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      Line line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.manualPayNotice;
      AppCompatTextView manualPayNotice = ViewBindings.findChildViewById(rootView, id);
      if (manualPayNotice == null) {
        break missingId;
      }

      id = R.id.manualStateGroup;
      Group manualStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (manualStateGroup == null) {
        break missingId;
      }

      id = R.id.noneOfAbove;
      AppCompatTextView noneOfAbove = ViewBindings.findChildViewById(rootView, id);
      if (noneOfAbove == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      ConstraintLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentList;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.paymentMethodGroup;
      Group paymentMethodGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodGroup == null) {
        break missingId;
      }

      id = R.id.paymentMethodLayout;
      ConstraintLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectList;
      ShadowRecyclerView paymentMethodSelectList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectList == null) {
        break missingId;
      }

      id = R.id.paymentMethods;
      RecyclerView paymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethods == null) {
        break missingId;
      }

      id = R.id.paymentSelectGroup;
      Group paymentSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectGroup == null) {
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

      id = R.id.paymentStatusGroup;
      Group paymentStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusGroup == null) {
        break missingId;
      }

      id = R.id.scannerBoxImage;
      LottieAnimationView scannerBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxImage == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.topLine;
      Line topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast comes last, so a root of the wrong type raises ClassCastException only after
      // every child id was found.
      return new SunmiViceScreenBinding((ConstraintLayout) rootView, centerLine, clickableGroup,
          dialogClose, errorCodeText, line1, line2, manualPayNotice, manualStateGroup, noneOfAbove,
          paymentLayout, paymentList, paymentMethodGroup, paymentMethodLayout, paymentMethodSelectList,
          paymentMethods, paymentSelectGroup, paymentSelectListShadowBottom, paymentSelectListShadowTop,
          paymentStatusGroup, scannerBoxImage, statusIcon, statusText, stillNeedPayCells, topLine);
    }
    // Reached only by a break, with id holding the first absent view. getResourceName expands it
    // to package:type/entry, for example a name ending in ":id/clickableGroup".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the rule that bind either returns a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
