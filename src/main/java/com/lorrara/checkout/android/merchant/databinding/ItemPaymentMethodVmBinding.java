/*
 * Inflates the item_payment_method_vm layout and wraps only its root, since no child views are
 * looked up here. inflate always inflates detached and adds the view to the parent afterwards when
 * attachToParent is set, so the returned root is the row itself.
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
 * Binding for the item_payment_method_vm layout. PaymentButtonItemView only inflates it and
 * then binds its root with ItemPaymentMethodSunmiBinding, whose ids (icon, title) it shares.
 */
public final class ItemPaymentMethodVmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPaymentMethodVmBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_method_vm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // No child is checked here, so a layout lacking icon or title fails only later, when its root
    // is handed to ItemPaymentMethodSunmiBinding.bind. That call throws and names the first
    // missing id.
    return new ItemPaymentMethodVmBinding((ConstraintLayout) root);
  }
}
