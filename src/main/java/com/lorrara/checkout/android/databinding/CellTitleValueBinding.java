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
 * A view binding class for the layout resource cell_title_value.
 *
 * <p>Provides direct access to the view objects in {@link
 * #getRoot()} from the layout file.</p>
 */
@SuppressWarnings("unused")
public final class CellTitleValueBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout; bind casts the given view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View object for the layout file field {@code ivEllipse}.
   */
  @NonNull
  public final ImageView ivEllipse;

  /**
   * View object for the layout file field {@code tvCaption}.
   */
  @NonNull
  public final CellTextView tvCaption;

  /**
   * View object for the layout file field {@code tvTitle}.
   */
  @NonNull
  public final CellTextView tvTitle;

  /**
   * View object for the layout file field {@code tvTitleCation}.
   */
  @NonNull
  public final CellTextView tvTitleCation;

  /**
   * View object for the layout file field {@code tvValue}.
   */
  @NonNull
  public final CellTextView tvValue;

  private CellTitleValueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEllipse,
      @NonNull CellTextView tvCaption, @NonNull CellTextView tvTitle,
      @NonNull CellTextView tvTitleCation, @NonNull CellTextView tvValue) {
    this.rootView = rootView;
    this.ivEllipse = ivEllipse;
    this.tvCaption = tvCaption;
    this.tvTitle = tvTitle;
    this.tvTitleCation = tvTitleCation;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CellTitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes in cell_title_value have no params to
    // become and are lost.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the result is the layout root rather than the parent.
    // Attaching, if asked, follows with addView.
    View root = inflater.inflate(R.layout.cell_title_value, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTitleValueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // All five views are required. They are checked in field order, and the thrown
    // NullPointerException carries the resource name of the first one missing. A root that is not
    // a ViewGroup fails at ivEllipse.
    missingId: {
      id = R.id.ivEllipse;
      ImageView ivEllipse = ViewBindings.findChildViewById(rootView, id);
      if (ivEllipse == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      CellTextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CellTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleCation;
      CellTextView tvTitleCation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCation == null) {
        break missingId;
      }

      id = R.id.tvValue;
      CellTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds; a root of another type throws
      // ClassCastException here.
      return new CellTitleValueBinding((ConstraintLayout) rootView, ivEllipse, tvCaption, tvTitle,
          tvTitleCation, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
