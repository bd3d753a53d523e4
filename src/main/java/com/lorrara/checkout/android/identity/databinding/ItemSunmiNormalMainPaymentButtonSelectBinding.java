/*
 * Holds typed references to an inflated payment-button item whose ConstraintLayout root contains
 * an icon image and a label text view. The two inflate overloads funnel into bind, which looks up
 * both children by id and either constructs the binding or throws a NullPointerException naming
 * the first id not found. Callers reach the views only through the public fields and getRoot,
 * which returns the same root view that bind received.
 */
package com.lorrara.checkout.android.identity.databinding;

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

import com.lorrara.checkout.android.identity.R;

public final class ItemSunmiNormalMainPaymentButtonSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView paymentButtonIcon;

    /**
     * Found by R.id.paymentButtonText, which is checked only after the icon lookup has succeeded.
     */
    @NonNull
    public final AppCompatTextView paymentButtonText;

    private ItemSunmiNormalMainPaymentButtonSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView paymentButtonIcon,
            @NonNull AppCompatTextView paymentButtonText) {
        this.rootView = rootView;
        this.paymentButtonIcon = paymentButtonIcon;
        this.paymentButtonText = paymentButtonText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSunmiNormalMainPaymentButtonSelectBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSunmiNormalMainPaymentButtonSelectBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent while passing false for attach lets the parent supply
        // layout params. Attachment, when requested, then happens by addView, so bind always
        // receives the item's own root rather than the parent.
        View root = inflater.inflate(R.layout.item_sunmi_normal_main_payment_button_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSunmiNormalMainPaymentButtonSelectBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.paymentButtonIcon;
            AppCompatImageView paymentButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentButtonIcon == null) {
                break missingId;
            }

            id = R.id.paymentButtonText;
            AppCompatTextView paymentButtonText = ViewBindings.findChildViewById(rootView, id);
            if (paymentButtonText == null) {
                break missingId;
            }

            return new ItemSunmiNormalMainPaymentButtonSelectBinding((ConstraintLayout) rootView,
                    paymentButtonIcon, paymentButtonText);
        }
        // getResourceName turns the failing integer id into its resource name, so the exception
        // message names the view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
