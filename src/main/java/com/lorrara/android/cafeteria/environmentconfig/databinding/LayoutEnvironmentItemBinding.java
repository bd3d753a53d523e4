/*
 * Binds the layout_environment_item layout, whose root is a ConstraintLayout, to two
 * AppCompatTextView fields. The inflate overloads create the view tree and pass its root to bind,
 * which finds tv_environment and then tv_name. The binding is built only when both views exist;
 * otherwise a NullPointerException names the first missing id.
 */
package com.lorrara.android.cafeteria.environmentconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.android.cafeteria.environmentconfig.R;

public final class LayoutEnvironmentItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvEnvironment;

  @NonNull
  public final AppCompatTextView tvName;

  private LayoutEnvironmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvEnvironment, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.tvEnvironment = tvEnvironment;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_environment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnvironmentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_environment;
      AppCompatTextView tvEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironment == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding a view of another type
      // throws a ClassCastException here.
      return new LayoutEnvironmentItemBinding((ConstraintLayout) rootView, tvEnvironment, tvName);
    }
    // Converts the failing id, which id holds from its last assignment, into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
