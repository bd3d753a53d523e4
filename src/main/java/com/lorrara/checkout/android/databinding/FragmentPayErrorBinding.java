/*
 * Wraps the fragment_pay_error layout. Both inflate overloads load the layout and pass its root to
 * bind, which finds the five required child views by id and hands them with the root to the
 * private constructor. Callers then reach the views through the final public fields and the root
 * through getRoot, so a layout missing any required id fails when the binding is created rather
 * than on later use.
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
import com.lorrara.checkout.android.widget.CellTextView;

public final class FragmentPayErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final CellTextView dialogErrorTip;

  @NonNull
  public final ImageView dialogIvError;

  @NonNull
  public final CellTextView dialogTvError;

  private FragmentPayErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogBackground, @NonNull ImageButton dialogClose,
      @NonNull CellTextView dialogErrorTip, @NonNull ImageView dialogIvError,
      @NonNull CellTextView dialogTvError) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogErrorTip = dialogErrorTip;
    this.dialogIvError = dialogIvError;
    this.dialogTvError = dialogTvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the attach happens explicitly below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_pay_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayErrorBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each step assigns id before searching, so a break leaves id holding the first id not found.
    // Lookups run in the order shown, so if dialogClose and dialogTvError are both absent the
    // message names dialogClose.
    missingId: {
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

      id = R.id.dialogErrorTip;
      CellTextView dialogErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (dialogErrorTip == null) {
        break missingId;
      }

      id = R.id.dialogIvError;
      ImageView dialogIvError = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvError == null) {
        break missingId;
      }

      id = R.id.dialogTvError;
      CellTextView dialogTvError = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvError == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPayErrorBinding((ConstraintLayout) rootView, dialogBackground, dialogClose,
          dialogErrorTip, dialogIvError, dialogTvError);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
