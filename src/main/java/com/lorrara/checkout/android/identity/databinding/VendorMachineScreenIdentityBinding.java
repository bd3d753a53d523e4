/*
 * Exposes nine views of one inflated layout as final, typed fields, each resolved once by ID. Both
 * inflate overloads create the tree and then call bind, which checks the IDs in a fixed order and
 * builds the object through the private constructor only if every view is present. A missing view
 * ends bind with an exception naming its ID, and a root that is not a ConstraintLayout ends it
 * with a cast failure. The instance holds nothing else, so it is only meaningful for the tree it
 * was bound to.
 */
package com.lorrara.checkout.android.identity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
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
 * A view binding class for the layout in R.layout.vendor_machine_screen_identity
 */
public final class VendorMachineScreenIdentityBinding implements ViewBinding {
  /**
   * The view root of the layout in R.layout.vendor_machine_screen_identity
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
   * Private so that instances only come out of bind, where each argument has already been checked
   * against null.
   */
  private VendorMachineScreenIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadow, @NonNull View dialogBackground,
      @NonNull AppCompatImageButton dialogClose, @NonNull AppCompatButton noneOfAbove,
      @NonNull Group paymentMethodSelectGroup, @NonNull ShadowRecyclerView paymentMethodSelectList,
      @NonNull AppCompatTextView paymentMethodSelectNotice, @NonNull Line topLine,
      @NonNull View topShadow) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.noneOfAbove = noneOfAbove;
    this.paymentMethodSelectGroup = paymentMethodSelectGroup;
    this.paymentMethodSelectList = paymentMethodSelectList;
    this.paymentMethodSelectNotice = paymentMethodSelectNotice;
    this.topLine = topLine;
    this.topShadow = topShadow;
  }

  /**
   * Returns the same ConstraintLayout bind cast and passed in, typed more narrowly than the
   * interface's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorMachineScreenIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorMachineScreenIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; the parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.vendor_machine_screen_identity, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw after the root was added to the parent, leaving it attached.
    return bind(root);
  }

  @NonNull
  public static VendorMachineScreenIdentityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Falling out of this labeled block via break is the only route to the error path; a full
    // success returns from inside.
    missingId: {
      id = R.id.bottomShadow;
      // Assigning the generic result casts it, so a view of an unrelated class under this ID
      // throws ClassCastException, while an absent one returns null and breaks.
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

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

      // noneOfAbove is typed AppCompatButton here, so the view with this ID must be that class or
      // a subclass, or the assignment throws.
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

      // Reached only after all nine lookups succeed; the cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new VendorMachineScreenIdentityBinding((ConstraintLayout) rootView, bottomShadow,
          dialogBackground, dialogClose, noneOfAbove, paymentMethodSelectGroup,
          paymentMethodSelectList, paymentMethodSelectNotice, topLine, topShadow);
    }
    // id names the first missing view in lookup order, for example one ending in id/dialogClose,
    // and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
