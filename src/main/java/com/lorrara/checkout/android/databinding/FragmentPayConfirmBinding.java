package com.lorrara.checkout.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.R;
import com.lorrara.checkout.android.widget.CellTextView;

/**
 * A view binding class for the layout resource fragment_pay_confirm.
 *
 * <p>Provides direct access to the view objects in {@link
 * #getRoot()} from the layout file.</p>
 */
@SuppressWarnings("unused")
public final class FragmentPayConfirmBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout; bind casts the passed view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View object for the layout file field {@code ctvNo}.
   */
  @NonNull
  public final CellTextView ctvNo;

  /**
   * View object for the layout file field {@code ctvTitle}.
   */
  @NonNull
  public final CellTextView ctvTitle;

  /**
   * View object for the layout file field {@code ctvYes}.
   */
  @NonNull
  public final CellTextView ctvYes;

  /**
   * View object for the layout file field {@code dialogBackground}.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  private FragmentPayConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull CellTextView ctvNo, @NonNull CellTextView ctvTitle, @NonNull CellTextView ctvYes,
      @NonNull ConstraintLayout dialogBackground) {
    this.rootView = rootView;
    this.ctvNo = ctvNo;
    this.ctvTitle = ctvTitle;
    this.ctvYes = ctvYes;
    this.dialogBackground = dialogBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentPayConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout_ attributes on the root of fragment_pay_confirm are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than the parent;
    // attaching follows if requested.
    View root = inflater.inflate(R.layout.fragment_pay_confirm, parent, false);
    // Requesting attachment with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are checked in field order: ctvNo, ctvTitle, ctvYes, then dialogBackground. The
    // exception carries the resource name of the first missing one. A non-ViewGroup root fails at
    // ctvNo.
    missingId: {
      id = R.id.ctvNo;
      CellTextView ctvNo = ViewBindings.findChildViewById(rootView, id);
      if (ctvNo == null) {
        break missingId;
      }

      id = R.id.ctvTitle;
      CellTextView ctvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitle == null) {
        break missingId;
      }

      id = R.id.ctvYes;
      CellTextView ctvYes = ViewBindings.findChildViewById(rootView, id);
      if (ctvYes == null) {
        break missingId;
      }

      // dialogBackground is searched for below the root, so it must be a descendant; the root
      // itself never matches.
      id = R.id.dialogBackground;
      ConstraintLayout dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      // Any view that is not a ConstraintLayout is rejected here with ClassCastException, after
      // all four lookups have passed.
      return new FragmentPayConfirmBinding((ConstraintLayout) rootView, ctvNo, ctvTitle, ctvYes,
          dialogBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
