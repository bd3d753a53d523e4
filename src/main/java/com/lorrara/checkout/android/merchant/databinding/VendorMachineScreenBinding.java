/*
 * Gives typed access to the views of the vendor machine screen layout, so callers need no repeated
 * ID lookups. A caller either inflates the layout through one of the inflate overloads or passes
 * an already inflated root to bind. Both paths end in bind, which finds every required child by ID
 * and hands them to the private constructor. The fields are final, so a binding reflects the view
 * tree it was built from, and getRoot returns the ConstraintLayout at its top. The included guide
 * layout is exposed as its own nested binding rather than as a plain view.
 */
package com.lorrara.checkout.android.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.merchant.R;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing the
 * concrete field set; each instance stays tied to the one tree it was bound against.
 */
public final class VendorMachineScreenBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Line bottomLine;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final Line detailBottomLine;

  @NonNull
  public final View dialogBackground;

  @NonNull
  public final AppCompatImageButton dialogClose;

  @NonNull
  public final AppCompatTextView errorCodeText;

  @NonNull
  public final Space guideline;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so this field and
   * the other Group fields each show or hide several views together.
   */
  @NonNull
  public final Group manualPayDetailGroup;

  @NonNull
  public final AppCompatButton noneOfAbove;

  @NonNull
  public final View paymentDetailBottomShadow;

  @NonNull
  public final ShadowRecyclerView paymentDetailList;

  @NonNull
  public final View paymentDetailTopShadow;

  @NonNull
  public final RecyclerView paymentMethodList;

  @NonNull
  public final Group paymentMethodSelectGroup;

  @NonNull
  public final ShadowRecyclerView paymentMethodSelectList;

  @NonNull
  public final AppCompatTextView paymentMethodSelectNotice;

  /**
   * Not a plain view: the included guide layout wrapped in its own binding, so its children are
   * reached through this field's members.
   */
  @NonNull
  public final LayoutVendorMachineGuideBinding scannerBoxImage;

  @NonNull
  public final Group scannerBoxPaymentMethodsGroup;

  @NonNull
  public final Group statusGroup;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final RecyclerView stillNeedPayCells;

  @NonNull
  public final Line topLine;

  @NonNull
  public final View topShadow;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private VendorMachineScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Line bottomLine,
      @NonNull View bottomShadow, @NonNull Line detailBottomLine, @NonNull View dialogBackground,
      @NonNull AppCompatImageButton dialogClose, @NonNull AppCompatTextView errorCodeText,
      @NonNull Space guideline, @NonNull Group manualPayDetailGroup,
      @NonNull AppCompatButton noneOfAbove, @NonNull View paymentDetailBottomShadow,
      @NonNull ShadowRecyclerView paymentDetailList, @NonNull View paymentDetailTopShadow,
      @NonNull RecyclerView paymentMethodList, @NonNull Group paymentMethodSelectGroup,
      @NonNull ShadowRecyclerView paymentMethodSelectList,
      @NonNull AppCompatTextView paymentMethodSelectNotice,
      @NonNull LayoutVendorMachineGuideBinding scannerBoxImage,
      @NonNull Group scannerBoxPaymentMethodsGroup, @NonNull Group statusGroup,
      @NonNull AppCompatImageView statusIcon, @NonNull AppCompatTextView statusText,
      @NonNull RecyclerView stillNeedPayCells, @NonNull Line topLine, @NonNull View topShadow) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomShadow = bottomShadow;
    this.detailBottomLine = detailBottomLine;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.errorCodeText = errorCodeText;
    this.guideline = guideline;
    this.manualPayDetailGroup = manualPayDetailGroup;
    this.noneOfAbove = noneOfAbove;
    this.paymentDetailBottomShadow = paymentDetailBottomShadow;
    this.paymentDetailList = paymentDetailList;
    this.paymentDetailTopShadow = paymentDetailTopShadow;
    this.paymentMethodList = paymentMethodList;
    this.paymentMethodSelectGroup = paymentMethodSelectGroup;
    this.paymentMethodSelectList = paymentMethodSelectList;
    this.paymentMethodSelectNotice = paymentMethodSelectNotice;
    this.scannerBoxImage = scannerBoxImage;
    this.scannerBoxPaymentMethodsGroup = scannerBoxPaymentMethodsGroup;
    this.statusGroup = statusGroup;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.stillNeedPayCells = stillNeedPayCells;
    this.topLine = topLine;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorMachineScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere; the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorMachineScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because with true the inflater would
    // return parent instead of the layout's own root, and bind needs that root; a non-null parent
    // still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.vendor_machine_screen, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after the optional attach, so the lookups search the same root whether or not
    // it was added to a parent.
    return bind(root);
  }

  @NonNull
  public static VendorMachineScreenBinding bind(@NonNull View rootView) {
    // Leaves the block early with id holding the first view that could not be found.
    int id;
    // Each lookup stores its ID in id before searching, so after a break id names exactly the view
    // that was absent. The checks run in the same order as the fields and stop at the first
    // absence; for example, with topLine missing but topShadow present, the error names topLine.
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches; the null check that follows turns that into a break.
      Line bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.detailBottomLine;
      Line detailBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomLine == null) {
        break missingId;
      }

      id = R.id.dialogBackground;
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      AppCompatImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.errorCodeText;
      AppCompatTextView errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Space guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.manualPayDetailGroup;
      Group manualPayDetailGroup = ViewBindings.findChildViewById(rootView, id);
      if (manualPayDetailGroup == null) {
        break missingId;
      }

      id = R.id.noneOfAbove;
      AppCompatButton noneOfAbove = ViewBindings.findChildViewById(rootView, id);
      if (noneOfAbove == null) {
        break missingId;
      }

      id = R.id.paymentDetailBottomShadow;
      View paymentDetailBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailBottomShadow == null) {
        break missingId;
      }

      id = R.id.paymentDetailList;
      ShadowRecyclerView paymentDetailList = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailList == null) {
        break missingId;
      }

      id = R.id.paymentDetailTopShadow;
      View paymentDetailTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTopShadow == null) {
        break missingId;
      }

      id = R.id.paymentMethodList;
      RecyclerView paymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectGroup;
      Group paymentMethodSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectGroup == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectList;
      ShadowRecyclerView paymentMethodSelectList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectList == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelectNotice;
      AppCompatTextView paymentMethodSelectNotice = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectNotice == null) {
        break missingId;
      }

      id = R.id.scannerBoxImage;
      // Found as a plain View, then handed to the guide layout's own binding on the next step.
      View scannerBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxImage == null) {
        break missingId;
      }
      // Runs the nested binding before the remaining lookups, so anything it throws surfaces
      // before scannerBoxPaymentMethodsGroup and the later views are checked.
      LayoutVendorMachineGuideBinding binding_scannerBoxImage = LayoutVendorMachineGuideBinding.bind(scannerBoxImage);

      id = R.id.scannerBoxPaymentMethodsGroup;
      Group scannerBoxPaymentMethodsGroup = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxPaymentMethodsGroup == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.stillNeedPayCells;
      RecyclerView stillNeedPayCells = ViewBindings.findChildViewById(rootView, id);
      if (stillNeedPayCells == null) {
        break missingId;
      }

      id = R.id.topLine;
      Line topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the passed root to be a
      // ConstraintLayout; any other root type throws ClassCastException here instead of the
      // missing view error.
      return new VendorMachineScreenBinding((ConstraintLayout) rootView, bottomLine, bottomShadow,
          detailBottomLine, dialogBackground, dialogClose, errorCodeText, guideline,
          manualPayDetailGroup, noneOfAbove, paymentDetailBottomShadow, paymentDetailList,
          paymentDetailTopShadow, paymentMethodList, paymentMethodSelectGroup,
          paymentMethodSelectList, paymentMethodSelectNotice, binding_scannerBoxImage,
          scannerBoxPaymentMethodsGroup, statusGroup, statusIcon, statusText, stillNeedPayCells,
          topLine, topShadow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message; it throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here instead of producing a binding with null fields;
    // for example, a layout variant without statusIcon stops at this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
