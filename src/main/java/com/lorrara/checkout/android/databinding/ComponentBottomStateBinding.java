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
import com.lorrara.checkout.android.widget.PaymentMethodView;

/**
 * A view binding class for the layout resource component_bottom_state.
 *
 * <p>Provides direct access to the view objects in {@link
 * #getRoot()} from the layout file.</p>
 */
@SuppressWarnings("unused")
public final class ComponentBottomStateBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, and it is the same object as bottomBtnContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View object for the layout file field {@code bottomBtnContainer}.
   */
  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  /**
   * View object for the layout file field {@code btnPay}.
   */
  @NonNull
  public final PaymentMethodView btnPay;

  /**
   * View object for the layout file field {@code ctvTip}.
   */
  @NonNull
  public final CellTextView ctvTip;

  /**
   * View object for the layout file field {@code ivIcon}.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * View object for the layout file field {@code tvSmallTip}.
   */
  @NonNull
  public final CellTextView tvSmallTip;

  private ComponentBottomStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBtnContainer, @NonNull PaymentMethodView btnPay,
      @NonNull CellTextView ctvTip, @NonNull ImageView ivIcon, @NonNull CellTextView tvSmallTip) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.btnPay = btnPay;
    this.ctvTip = ctvTip;
    this.ivIcon = ivIcon;
    this.tvSmallTip = tvSmallTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ComponentBottomStateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without layout params, so they have no
    // effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBottomStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; any attach happens
    // below.
    View root = inflater.inflate(R.layout.component_bottom_state, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBottomStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only four views are checked here; bottomBtnContainer is never missing.
    missingId: {
      // bottomBtnContainer is taken from the root itself, not looked up. findChildViewById
      // searches only below the root, so it could not find the root's own id. This cast also
      // throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout bottomBtnContainer = (ConstraintLayout) rootView;

      id = R.id.btnPay;
      PaymentMethodView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ctvTip;
      CellTextView ctvTip = ViewBindings.findChildViewById(rootView, id);
      if (ctvTip == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvSmallTip;
      CellTextView tvSmallTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallTip == null) {
        break missingId;
      }

      // Both the rootView and bottomBtnContainer arguments are the same view.
      return new ComponentBottomStateBinding((ConstraintLayout) rootView, bottomBtnContainer, btnPay,
          ctvTip, ivIcon, tvSmallTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
