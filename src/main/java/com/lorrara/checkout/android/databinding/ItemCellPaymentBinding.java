/*
 * Binds the item_cell_payment layout, whose root element is itself a PaymentMethodView. bind
 * checks for null, casts the root, and stores it both as rootView and as the payment field, so the
 * two always point at one view. The inflate overloads only create that view and hand it to bind.
 */
package com.lorrara.checkout.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrara.checkout.android.R;
import com.lorrara.checkout.android.widget.PaymentMethodView;

public final class ItemCellPaymentBinding implements ViewBinding {
  @NonNull
  private final PaymentMethodView rootView;

  /**
   * The same object as rootView, so reading getRoot or payment yields the identical view.
   */
  @NonNull
  public final PaymentMethodView payment;

  private ItemCellPaymentBinding(@NonNull PaymentMethodView rootView,
      @NonNull PaymentMethodView payment) {
    this.rootView = rootView;
    this.payment = payment;
  }

  @Override
  @NonNull
  public PaymentMethodView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCellPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCellPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this point. Attaching is done by addView below,
    // which fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_cell_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCellPaymentBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the argument, even though the
    // parameter is annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, so this binding only fits a layout
    // whose root element is a PaymentMethodView.
    PaymentMethodView payment = (PaymentMethodView) rootView;

    return new ItemCellPaymentBinding((PaymentMethodView) rootView, payment);
  }
}
