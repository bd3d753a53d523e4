/*
 * Binds nine views of one inflated layout to final, typed fields so callers reach them without
 * searching the tree again. Inflation through either inflate overload leads into bind, which
 * resolves the IDs one after another and calls the private constructor only when all are found.
 * Any missing ID stops the process with an exception naming that ID, and a root that is not a
 * ConstraintLayout stops it with a cast failure. The binding holds only these references, tied to
 * the one tree bind was given.
 */
package com.lorrara.checkout.android.identity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.identity.R;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

/**
 * A view binding class for the layout in R.layout.sunmi_vice_screen_identity
 */
public final class SunmiViceScreenIdentityBinding implements ViewBinding {
  /**
   * The view root of the layout in R.layout.sunmi_vice_screen_identity
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view reference with the ID R.id.clickableGroup
   */
  @NonNull
  public final Group clickableGroup;

  /**
   * A view reference with the ID R.id.dialogClose
   */
  @NonNull
  public final AppCompatImageButton dialogClose;

  /**
   * A view reference with the ID R.id.manualPayNotice
   */
  @NonNull
  public final AppCompatTextView manualPayNotice;

  /**
   * A view reference with the ID R.id.noneOfAbove
   */
  @NonNull
  public final AppCompatTextView noneOfAbove;

  /**
   * A view reference with the ID R.id.paymentMethodSelectList
   */
  @NonNull
  public final ShadowRecyclerView paymentMethodSelectList;

  /**
   * A view reference with the ID R.id.paymentSelectGroup
   */
  @NonNull
  public final Group paymentSelectGroup;

  /**
   * A view reference with the ID R.id.paymentSelectListShadowBottom
   */
  @NonNull
  public final View paymentSelectListShadowBottom;

  /**
   * A view reference with the ID R.id.paymentSelectListShadowTop
   */
  @NonNull
  public final View paymentSelectListShadowTop;

  /**
   * A view reference with the ID R.id.topLine
   */
  @NonNull
  public final Line topLine;

  /**
   * Only bind calls this, after confirming each of the nine views exists.
   */
  private SunmiViceScreenIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group clickableGroup, @NonNull AppCompatImageButton dialogClose,
      @NonNull AppCompatTextView manualPayNotice, @NonNull AppCompatTextView noneOfAbove,
      @NonNull ShadowRecyclerView paymentMethodSelectList, @NonNull Group paymentSelectGroup,
      @NonNull View paymentSelectListShadowBottom, @NonNull View paymentSelectListShadowTop,
      @NonNull Line topLine) {
    this.rootView = rootView;
    this.clickableGroup = clickableGroup;
    this.dialogClose = dialogClose;
    this.manualPayNotice = manualPayNotice;
    this.noneOfAbove = noneOfAbove;
    this.paymentMethodSelectList = paymentMethodSelectList;
    this.paymentSelectGroup = paymentSelectGroup;
    this.paymentSelectListShadowBottom = paymentSelectListShadowBottom;
    this.paymentSelectListShadowTop = paymentSelectListShadowTop;
    this.topLine = topLine;
  }

  /**
   * Hands back the ConstraintLayout stored by the constructor, with the return type narrowed from
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiViceScreenIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the new root detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiViceScreenIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed to false the inflater returns the layout root, and a non-null parent is
    // used only to build its layout parameters.
    View root = inflater.inflate(R.layout.sunmi_vice_screen_identity, parent, false);
    // When attaching, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiViceScreenIdentityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Success returns from inside this block; breaking out reaches the error code below with id
    // set to the last ID tried.
    missingId: {
      id = R.id.clickableGroup;
      // The assignment casts the generic result, so a view with this ID of an unrelated class
      // throws ClassCastException rather than being treated as missing.
      Group clickableGroup = ViewBindings.findChildViewById(rootView, id);
      if (clickableGroup == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      AppCompatImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.manualPayNotice;
      AppCompatTextView manualPayNotice = ViewBindings.findChildViewById(rootView, id);
      if (manualPayNotice == null) {
        break missingId;
      }

      id = R.id.noneOfAbove;
      // noneOfAbove is typed AppCompatTextView in this layout, so the view with this ID must be an
      // AppCompatTextView or a subclass of it, or this cast throws.
      AppCompatTextView noneOfAbove = ViewBindings.findChildViewById(rootView, id);
      if (noneOfAbove == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectList;
      ShadowRecyclerView paymentMethodSelectList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectList == null) {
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

      id = R.id.topLine;
      Line topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // All nine lookups have passed here; the root must still be a ConstraintLayout or this cast
      // throws.
      return new SunmiViceScreenIdentityBinding((ConstraintLayout) rootView, clickableGroup,
          dialogClose, manualPayNotice, noneOfAbove, paymentMethodSelectList, paymentSelectGroup,
          paymentSelectListShadowBottom, paymentSelectListShadowTop, topLine);
    }
    // Only the first missing ID in lookup order is reported, in package:type/entry form, for
    // example ending in id/manualPayNotice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
