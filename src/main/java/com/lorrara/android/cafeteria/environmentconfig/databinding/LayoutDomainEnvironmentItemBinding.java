/*
 * Binds the layout_domain_environment_item layout, a LinearLayout holding an EditText and a
 * TextView, to typed fields. inflate creates the tree and hands its root to bind. bind looks up
 * edit_environment and then tv_domain, and either builds the binding or throws, naming the first
 * id that is missing.
 */
package com.lorrara.android.cafeteria.environmentconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.android.cafeteria.environmentconfig.R;

public final class LayoutDomainEnvironmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editEnvironment;

  @NonNull
  public final TextView tvDomain;

  /**
   * Called only from bind once both child views are found, so neither field is ever null.
   */
  private LayoutDomainEnvironmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editEnvironment, @NonNull TextView tvDomain) {
    this.rootView = rootView;
    this.editEnvironment = editEnvironment;
    this.tvDomain = tvDomain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDomainEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDomainEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added by addView below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_domain_environment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDomainEnvironmentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.edit_environment;
      EditText editEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (editEnvironment == null) {
        break missingId;
      }

      id = R.id.tv_domain;
      TextView tvDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvDomain == null) {
        break missingId;
      }

      return new LayoutDomainEnvironmentItemBinding((LinearLayout) rootView, editEnvironment,
          tvDomain);
    }
    // id still holds the id whose lookup failed, which is edit_environment if neither view exists,
    // and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
