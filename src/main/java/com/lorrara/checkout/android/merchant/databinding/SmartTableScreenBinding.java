/*
 * Binds the smart_table_screen layout, giving typed access to twenty-four child views under a
 * ConstraintLayout root. Among them are four Groups, three Line widgets, five plain Views, three
 * lists, text, icon, button and Lottie animation views, and a Space. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves every child by id in alphabetical
 * field order and throws on the first id it cannot find. Only when all twenty-four are found does
 * it call the private constructor, so every public field of a returned binding is non-null and
 * refers to a view inside this root.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lorrara.checkout.android.merchant.R;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

public final class SmartTableScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Line bottomLine;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout is accepted without a
   * narrower cast.
   */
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

  /**
   * A Space takes room in layout but draws nothing.
   */
  @NonNull
  public final Space guideline;

  /**
   * One of four Group helpers here; toggling a Group's visibility applies to the views it
   * references in the layout, not to a subtree.
   */
  @NonNull
  public final Group manualPayDetailGroup;

  @NonNull
  public final AppCompatButton noneOfAbove;

  @NonNull
  public final View paymentDetailBottomShadow;

  /**
   * Held as ShadowRecyclerView, unlike paymentMethodList and stillNeedPayCells, which are plain
   * RecyclerView. The layout must declare this id with a matching type.
   */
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

  @NonNull
  public final LottieAnimationView scannerBoxImage;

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
   * Arguments are positional and several share a type: five are View, four are Group, three are
   * Line. Swapping two of the same type still compiles but binds the wrong views, so this order
   * must match the call in bind.
   */
  private SmartTableScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Line bottomLine,
      @NonNull View bottomShadow, @NonNull Line detailBottomLine, @NonNull View dialogBackground,
      @NonNull AppCompatImageButton dialogClose, @NonNull AppCompatTextView errorCodeText,
      @NonNull Space guideline, @NonNull Group manualPayDetailGroup,
      @NonNull AppCompatButton noneOfAbove, @NonNull View paymentDetailBottomShadow,
      @NonNull ShadowRecyclerView paymentDetailList, @NonNull View paymentDetailTopShadow,
      @NonNull RecyclerView paymentMethodList, @NonNull Group paymentMethodSelectGroup,
      @NonNull ShadowRecyclerView paymentMethodSelectList,
      @NonNull AppCompatTextView paymentMethodSelectNotice,
      @NonNull LottieAnimationView scannerBoxImage, @NonNull Group scannerBoxPaymentMethodsGroup,
      @NonNull Group statusGroup, @NonNull AppCompatImageView statusIcon,
      @NonNull AppCompatTextView statusText, @NonNull RecyclerView stillNeedPayCells,
      @NonNull Line topLine, @NonNull View topShadow) {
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
  public static SmartTableScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartTableScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; the add is left to attachToParent, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.smart_table_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartTableScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves the first missing id in
    // it. For example, with both statusIcon and topLine absent, the message names statusIcon
    // because it is checked earlier.
    missingId: {
      id = R.id.bottomLine;
      Line bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomShadow;
      // Any view type with this id satisfies a plain View lookup. Narrower targets, such as Line
      // above, also need the found view to be of that type.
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
      // Every lookup, even for this non-drawing Space, is required; a layout without it fails the
      // whole bind.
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
      // findChildViewById casts its result to the target type. A view with this id that is not a
      // ShadowRecyclerView throws ClassCastException at this assignment rather than reaching the
      // missing-view exception.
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
      LottieAnimationView scannerBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxImage == null) {
        break missingId;
      }

      id = R.id.scannerBoxPaymentMethodsGroup;
      // Four separate Groups are resolved. Each is its own view id and can fail the bind on its
      // own.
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

      // Reached only after all twenty-four lookups succeed. The root cast needs a
      // ConstraintLayout, and the argument order mirrors the constructor parameters.
      return new SmartTableScreenBinding((ConstraintLayout) rootView, bottomLine, bottomShadow,
          detailBottomLine, dialogBackground, dialogClose, errorCodeText, guideline,
          manualPayDetailGroup, noneOfAbove, paymentDetailBottomShadow, paymentDetailList,
          paymentDetailTopShadow, paymentMethodList, paymentMethodSelectGroup,
          paymentMethodSelectList, paymentMethodSelectNotice, scannerBoxImage,
          scannerBoxPaymentMethodsGroup, statusGroup, statusIcon, statusText, stillNeedPayCells,
          topLine, topShadow);
    }
    // The message uses the resource name, such as one ending in id/topShadow, so a failed bind
    // reports which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
