package com.lorrara.checkout.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.R;
import com.lorrara.checkout.android.widget.CellTextView;

/**
 * A view binding class for the layout resource cell_input.
 *
 * <p>Provides direct access to the view objects in {@link
 * #getRoot()} from the layout file.</p>
 */
@SuppressWarnings("unused")
public final class CellInputBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout; bind casts whatever view it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View object for the layout file field {@code ctvPrefix}.
   */
  @NonNull
  public final CellTextView ctvPrefix;

  /**
   * View object for the layout file field {@code etInput}.
   */
  @NonNull
  public final EditText etInput;

  /**
   * View object for the layout file field {@code tvAll}.
   */
  @NonNull
  public final CellTextView tvAll;

  private CellInputBinding(@NonNull ConstraintLayout rootView, @NonNull CellTextView ctvPrefix,
      @NonNull EditText etInput, @NonNull CellTextView tvAll) {
    this.rootView = rootView;
    this.ctvPrefix = ctvPrefix;
    this.etInput = etInput;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the root's layout_
   * attributes in cell_input are ignored.
   */
  @NonNull
  public static CellInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached: inflating with attach set would return the parent, not the
    // layout root that bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.cell_input, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are looked up in field order, so the exception names only the first missing id. A root
    // that is not a ViewGroup has no children and fails at ctvPrefix.
    missingId: {
      id = R.id.ctvPrefix;
      CellTextView ctvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (ctvPrefix == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvAll;
      CellTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // views were found.
      return new CellInputBinding((ConstraintLayout) rootView, ctvPrefix, etInput, tvAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
