/*
 * Wraps one inflated layout in an object whose final fields point at thirteen of its child views,
 * each found by ID once so callers need no lookups of their own. Control runs from either inflate
 * overload into bind, which finds the views in a fixed order and hands them all to the private
 * constructor. A binding is only built when every lookup succeeds and the root is a
 * ConstraintLayout; otherwise bind throws and no instance exists. Instances hold no state beyond
 * these references, which stay tied to the one view tree they were found in.
 */
package com.lorrara.checkout.android.identity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.identity.R;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

/**
 * A view binding class for the layout in R.layout.sunmi_s2_screen_identity
 */
public final class SunmiS2ScreenIdentityBinding implements ViewBinding {
  /**
   * The view root of the layout in R.layout.sunmi_s2_screen_identity
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view reference with the ID R.id.bottomShadow
   */
  @NonNull
  public final View bottomShadow;

  /**
   * A view reference with the ID R.id.dialogBackground
   */
  @NonNull
  public final View dialogBackground;

  /**
   * A view reference with the ID R.id.dialogClose
   */
  @NonNull
  public final AppCompatImageButton dialogClose;

  /**
   * A view reference with the ID R.id.errorCodeText
   */
  @NonNull
  public final AppCompatTextView errorCodeText;

  /**
   * A view reference with the ID R.id.noneOfAbove
   */
  @NonNull
  public final AppCompatButton noneOfAbove;

  /**
   * A view reference with the ID R.id.paymentMethodSelectGroup
   */
  @NonNull
  public final Group paymentMethodSelectGroup;

  /**
   * A view reference with the ID R.id.paymentMethodSelectList
   */
  @NonNull
  public final ShadowRecyclerView paymentMethodSelectList;

  /**
   * A view reference with the ID R.id.paymentMethodSelectNotice
   */
  @NonNull
  public final AppCompatTextView paymentMethodSelectNotice;

  /**
   * A view reference with the ID R.id.statusGroup
   */
  @NonNull
  public final Group statusGroup;

  /**
   * A view reference with the ID R.id.statusIcon
   */
  @NonNull
  public final AppCompatImageView statusIcon;

  /**
   * A view reference with the ID R.id.statusText
   */
  @NonNull
  public final AppCompatTextView statusText;

  /**
   * A view reference with the ID R.id.topLine
   */
  @NonNull
  public final Line topLine;

  /**
   * A view reference with the ID R.id.topShadow
   */
  @NonNull
  public final View topShadow;

  /**
   * Private, so bind is the only way in, and every field set here has already been checked as
   * non-null there.
   */
  private SunmiS2ScreenIdentityBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomShadow,
      @NonNull View dialogBackground, @NonNull AppCompatImageButton dialogClose,
      @NonNull AppCompatTextView errorCodeText, @NonNull AppCompatButton noneOfAbove,
      @NonNull Group paymentMethodSelectGroup, @NonNull ShadowRecyclerView paymentMethodSelectList,
      @NonNull AppCompatTextView paymentMethodSelectNotice, @NonNull Group statusGroup,
      @NonNull AppCompatImageView statusIcon, @NonNull AppCompatTextView statusText,
      @NonNull Line topLine, @NonNull View topShadow) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.errorCodeText = errorCodeText;
    this.noneOfAbove = noneOfAbove;
    this.paymentMethodSelectGroup = paymentMethodSelectGroup;
    this.paymentMethodSelectList = paymentMethodSelectList;
    this.paymentMethodSelectNotice = paymentMethodSelectNotice;
    this.statusGroup = statusGroup;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.topLine = topLine;
    this.topShadow = topShadow;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, returning the same object
   * bind cast and stored.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout parameters for the
   * root, and the view is left unattached.
   */
  @NonNull
  public static SunmiS2ScreenIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiS2ScreenIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters; attach is
    // always false here so the call returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.sunmi_s2_screen_identity, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent must not be
    // null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent, bind throws here, after the root may already have been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static SunmiS2ScreenIdentityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Every success path ends in the return inside this block; a break skips past it to the code
    // below, where id still holds the ID of the lookup that failed.
    missingId: {
      id = R.id.bottomShadow;
      // findChildViewById returns a generic View subtype, so the assignment casts it; a view with
      // this ID but an unrelated class throws ClassCastException instead of reaching the break.
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      // Lookups run in ID order and stop at the first null, so only one missing view is ever
      // named: if both dialogClose and statusText were absent, the message would name dialogClose.
      id = R.id.dialogBackground;
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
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
      AppCompatButton noneOfAbove = ViewBindings.findChildViewById(rootView, id);
      if (noneOfAbove == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectGroup;
      Group paymentMethodSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectGroup == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectList;
      ShadowRecyclerView paymentMethodSelectList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectList == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectNotice;
      AppCompatTextView paymentMethodSelectNotice = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectNotice == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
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

      id = R.id.topLine;
      Line topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all thirteen lookups succeed.
      return new SunmiS2ScreenIdentityBinding((ConstraintLayout) rootView, bottomShadow,
          dialogBackground, dialogClose, errorCodeText, noneOfAbove, paymentMethodSelectGroup,
          paymentMethodSelectList, paymentMethodSelectNotice, statusGroup, statusIcon, statusText,
          topLine, topShadow);
    }
    // getResourceName returns the full package:type/entry form, so a missing dialogClose is
    // reported with a name ending in id/dialogClose.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than returning null, so no caller can receive a
    // binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
