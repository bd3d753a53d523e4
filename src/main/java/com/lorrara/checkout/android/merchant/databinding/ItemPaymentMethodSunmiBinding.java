/*
 * Binds the icon and title views of an inflated payment-method row and keeps them together with
 * the row's ConstraintLayout root. inflate always inflates the layout detached, attaches it to the
 * parent only when asked, and then passes the root to bind. bind looks up each required id in
 * turn. It throws as soon as one is absent, and the message carries that id's resource name.
 */
package com.lorrara.checkout.android.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.merchant.R;

/**
 * Binding for the item_payment_method_sunmi layout: a payment method's icon and title.
 * PaymentButtonItemView binds every device's item_payment_method_* layout with it, so those
 * layouts hold the same ids.
 */
public final class ItemPaymentMethodSunmiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private ItemPaymentMethodSunmiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodSunmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards makes the returned view
    // the row itself rather than the parent, so bind receives the ConstraintLayout root.
    View root = inflater.inflate(R.layout.item_payment_method_sunmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodSunmiBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break the message names the view that was
    // missing. icon is checked before title, so a layout lacking both reports icon.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemPaymentMethodSunmiBinding((ConstraintLayout) rootView, icon, title);
    }
    // getResourceName gives the id's full package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
