/*
 * Binds the layout_line layout, whose root view is itself the Line widget, so there are no child
 * views to look up. Both inflate overloads funnel into bind, which only checks and wraps the root.
 */
package com.lorrara.checkout.android.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrara.checkout.android.merchant.R;
import com.lorrara.checkout.android.widget.Line;

public final class LayoutLineBinding implements ViewBinding {
  @NonNull
  private final Line rootView;

  private LayoutLineBinding(@NonNull Line rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Line getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters from it. Whether
    // the view is added stays under attachToParent.
    View root = inflater.inflate(R.layout.layout_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLineBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView even though the parameter is annotated
    // NonNull. A root that is not a Line fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLineBinding((Line) rootView);
  }
}
