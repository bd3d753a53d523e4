package com.lorrara.checkout.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.R;
import com.lorrara.checkout.android.widget.CellTextView;

/**
 * A view binding class for the layout resource cell_payment_method_view.
 *
 * <p>Provides direct access to the view objects in {@link
 * #getRoot()} from the layout file.</p>
 */
@SuppressWarnings("unused")
public final class CellPaymentMethodViewBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout; bind casts the passed view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View object for the layout file field {@code icon}.
   */
  @NonNull
  public final ImageView icon;

  /**
   * View object for the layout file field {@code title}.
   */
  @NonNull
  public final CellTextView title;

  private CellPaymentMethodViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull CellTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CellPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes cannot be turned into layout params and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind requires; attaching
    // is handled below.
    View root = inflater.inflate(R.layout.cell_payment_method_view, parent, false);
    // A true flag with a null parent fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaymentMethodViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // icon is checked before title, so when both are absent the error names icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      CellTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type surfaces as ClassCastException
      // rather than as a missing view.
      return new CellPaymentMethodViewBinding((ConstraintLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
