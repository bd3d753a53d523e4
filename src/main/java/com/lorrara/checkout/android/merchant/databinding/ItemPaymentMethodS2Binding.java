/*
 * Inflates item_payment_method_s2 with its ConstraintLayout root and exposes only that root
 * through getRoot. inflate never lets the inflater attach; it adds the view itself when
 * attachToParent is true. The returned root is therefore the inflated item, not the parent.
 */
package com.lorrara.checkout.android.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrara.checkout.android.merchant.R;

/**
 * Binding for the item_payment_method_s2 layout. PaymentButtonItemView only inflates it and
 * then binds its root with ItemPaymentMethodSunmiBinding, whose ids (icon, title) it shares.
 */
public final class ItemPaymentMethodS2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPaymentMethodS2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodS2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater take layout params from it, when one is
    // given, without attaching.
    View root = inflater.inflate(R.layout.item_payment_method_s2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast relies on the layout's root element being a ConstraintLayout.
    return new ItemPaymentMethodS2Binding((ConstraintLayout) root);
  }
}
