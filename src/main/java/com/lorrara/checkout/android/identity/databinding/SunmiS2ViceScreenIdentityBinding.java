/*
 * Gives typed, final access to thirteen views of one inflated layout, with a ConstraintLayout as
 * its root. Either inflate overload creates the view tree and passes its root to bind, and bind is
 * also the entry point for a tree inflated elsewhere. bind resolves each ID in a fixed sequence,
 * throws on the first one it cannot find, and only then calls the private constructor. The object
 * keeps nothing but these references, so it is only valid for the view tree it was bound to.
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
 * A view binding class for the layout in R.layout.sunmi_s2_vice_screen_identity
 */
public final class SunmiS2ViceScreenIdentityBinding implements ViewBinding {
  /**
   * The view root of the layout in R.layout.sunmi_s2_vice_screen_identity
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
   * Reachable only from bind, which guarantees every argument is non-null before calling it.
   */
  private SunmiS2ViceScreenIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadow, @NonNull View dialogBackground,
      @NonNull AppCompatImageButton dialogClose, @NonNull AppCompatTextView errorCodeText,
      @NonNull AppCompatButton noneOfAbove, @NonNull Group paymentMethodSelectGroup,
      @NonNull ShadowRecyclerView paymentMethodSelectList,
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
   * Returns the root stored at construction, typed as ConstraintLayout instead of the plain View
   * the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiS2ViceScreenIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching; the returned
    // root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiS2ViceScreenIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed to false means this call returns the inflated root itself; the
    // parent, if given, only supplies layout parameters for it.
    View root = inflater.inflate(R.layout.sunmi_s2_vice_screen_identity, parent, false);
    // Adding the root manually keeps root pointing at the layout rather than at the parent; a true
    // flag with a null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent at this point when attaching was asked for, so a throw
    // from bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static SunmiS2ViceScreenIdentityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block is the only way to reach the error path; a fully
    // successful run returns from inside and never leaves through the bottom.
    missingId: {
      id = R.id.bottomShadow;
      // The generic result of findChildViewById is cast to the declared type on assignment, so a
      // wrong-class view with this ID throws ClassCastException, while an absent one yields null
      // and breaks.
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it names exactly the view that was
      // missing; views after it are never searched.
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

      // The root is cast to ConstraintLayout only after all thirteen lookups pass, so a wrong root
      // type fails here with ClassCastException.
      return new SunmiS2ViceScreenIdentityBinding((ConstraintLayout) rootView, bottomShadow,
          dialogBackground, dialogClose, errorCodeText, noneOfAbove, paymentMethodSelectGroup,
          paymentMethodSelectList, paymentMethodSelectNotice, statusGroup, statusIcon, statusText,
          topLine, topShadow);
    }
    // Turns the numeric ID into a readable name in package:type/entry form, for example one ending
    // in id/topShadow when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
