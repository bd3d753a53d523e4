/*
 * Binds the layout_vendor_machine_guide layout and exposes five child views: two image views, a
 * Lottie animation view, a ConstraintLayout Group and a text view. Inflation through either
 * inflate overload ends in bind, which resolves the children in field order. The first id not
 * found aborts with an exception that names it. Only a fully resolved set reaches the private
 * constructor, so all public fields are non-null for the life of the binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrara.checkout.android.merchant.R;

public final class LayoutVendorMachineGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconCamera;

  @NonNull
  public final LottieAnimationView scannerBoxIcon;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility or elevation applies to
   * the views it references in the layout.
   */
  @NonNull
  public final Group staticScanGroup;

  @NonNull
  public final AppCompatImageView staticScanIcon;

  @NonNull
  public final AppCompatTextView staticScanText;

  private LayoutVendorMachineGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconCamera, @NonNull LottieAnimationView scannerBoxIcon,
      @NonNull Group staticScanGroup, @NonNull AppCompatImageView staticScanIcon,
      @NonNull AppCompatTextView staticScanText) {
    this.rootView = rootView;
    this.iconCamera = iconCamera;
    this.scannerBoxIcon = scannerBoxIcon;
    this.staticScanGroup = staticScanGroup;
    this.staticScanIcon = staticScanIcon;
    this.staticScanText = staticScanText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVendorMachineGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVendorMachineGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching stays conditional, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_vendor_machine_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVendorMachineGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup overwrites id before searching. Whatever id holds when a break fires is the
    // first missing child in the order iconCamera, scannerBoxIcon, staticScanGroup,
    // staticScanIcon, staticScanText.
    missingId: {
      id = R.id.iconCamera;
      AppCompatImageView iconCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.scannerBoxIcon;
      LottieAnimationView scannerBoxIcon = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxIcon == null) {
        break missingId;
      }

      // A Group is a View child of the root, so it is found by id like the visible widgets.
      id = R.id.staticScanGroup;
      Group staticScanGroup = ViewBindings.findChildViewById(rootView, id);
      if (staticScanGroup == null) {
        break missingId;
      }

      id = R.id.staticScanIcon;
      AppCompatImageView staticScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (staticScanIcon == null) {
        break missingId;
      }

      id = R.id.staticScanText;
      AppCompatTextView staticScanText = ViewBindings.findChildViewById(rootView, id);
      if (staticScanText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type fails here with
      // ClassCastException, not with the missing-view message.
      return new LayoutVendorMachineGuideBinding((ConstraintLayout) rootView, iconCamera,
          scannerBoxIcon, staticScanGroup, staticScanIcon, staticScanText);
    }
    // The message carries the resource name, for example one ending in id/staticScanText when only
    // that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
