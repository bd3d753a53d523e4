/*
 * Binds the views of the sunmi_s2_screen layout to typed final fields, so callers work with typed
 * children instead of repeated lookups. The inflate methods build the layout from XML and pass its
 * root to bind, and bind can also wrap a root inflated elsewhere. bind resolves twenty-six child
 * IDs one after another and throws a NullPointerException naming the first ID it cannot find, so a
 * returned binding never holds a null view. Unlike the main-screen binding, no field aliases the
 * root, which is reached only through getRoot.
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

public final class SunmiS2ScreenBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type before storing it; it is
   * returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final Line centerLine;

  @NonNull
  public final View dialogBackground;

  @NonNull
  public final AppCompatImageButton dialogClose;

  @NonNull
  public final AppCompatTextView errorCodeText;

  /**
   * Group is a ConstraintLayout helper that draws nothing itself. Setting its visibility applies
   * to every view it references, so showing or hiding leftSideGroup switches that whole set at
   * once.
   */
  @NonNull
  public final Group leftSideGroup;

  /**
   * A Space takes up room in the layout but draws nothing, so it serves only for positioning.
   */
  @NonNull
  public final Space leftSideSpace;

  @NonNull
  public final Line line1;

  /**
   * Typed as AppCompatButton in this layout, whereas the main-screen binding holds an
   * AppCompatTextView under the same name, so code written against one field type may not fit the
   * other.
   */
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

  /**
   * Like leftSideGroup, a ConstraintLayout Group: a visibility set here carries over to the views
   * it references.
   */
  @NonNull
  public final Group paymentMethodSelectGroup;

  @NonNull
  public final ShadowRecyclerView paymentMethodSelectList;

  @NonNull
  public final AppCompatTextView paymentMethodSelectNotice;

  @NonNull
  public final Space rightSideSpace;

  /**
   * Also a Group: hiding it hides each view it references together.
   */
  @NonNull
  public final Group scannerBoxGroup;

  @NonNull
  public final LottieAnimationView scannerBoxImage;

  @NonNull
  public final Line scannerBoxLine;

  /**
   * A Group as well: its visibility governs every view it references.
   */
  @NonNull
  public final Group statusGroup;

  /**
   * An AppCompatImageView here, not the LottieAnimationView used for statusIcon in the main-screen
   * binding, so animation calls are not available on this field.
   */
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
   * Private so that only bind creates instances, after each of the twenty-six lookups has returned
   * a view.
   */
  private SunmiS2ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomShadow,
      @NonNull Line centerLine, @NonNull View dialogBackground,
      @NonNull AppCompatImageButton dialogClose, @NonNull AppCompatTextView errorCodeText,
      @NonNull Group leftSideGroup, @NonNull Space leftSideSpace, @NonNull Line line1,
      @NonNull AppCompatButton noneOfAbove, @NonNull View paymentDetailBottomShadow,
      @NonNull ShadowRecyclerView paymentDetailList, @NonNull View paymentDetailTopShadow,
      @NonNull RecyclerView paymentMethodList, @NonNull Group paymentMethodSelectGroup,
      @NonNull ShadowRecyclerView paymentMethodSelectList,
      @NonNull AppCompatTextView paymentMethodSelectNotice, @NonNull Space rightSideSpace,
      @NonNull Group scannerBoxGroup, @NonNull LottieAnimationView scannerBoxImage,
      @NonNull Line scannerBoxLine, @NonNull Group statusGroup,
      @NonNull AppCompatImageView statusIcon, @NonNull AppCompatTextView statusText,
      @NonNull RecyclerView stillNeedPayCells, @NonNull Line topLine, @NonNull View topShadow) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.centerLine = centerLine;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.errorCodeText = errorCodeText;
    this.leftSideGroup = leftSideGroup;
    this.leftSideSpace = leftSideSpace;
    this.line1 = line1;
    this.noneOfAbove = noneOfAbove;
    this.paymentDetailBottomShadow = paymentDetailBottomShadow;
    this.paymentDetailList = paymentDetailList;
    this.paymentDetailTopShadow = paymentDetailTopShadow;
    this.paymentMethodList = paymentMethodList;
    this.paymentMethodSelectGroup = paymentMethodSelectGroup;
    this.paymentMethodSelectList = paymentMethodSelectList;
    this.paymentMethodSelectNotice = paymentMethodSelectNotice;
    this.rightSideSpace = rightSideSpace;
    this.scannerBoxGroup = scannerBoxGroup;
    this.scannerBoxImage = scannerBoxImage;
    this.scannerBoxLine = scannerBoxLine;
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

  /**
   * With no parent, the inflater cannot derive layout parameters for the root, and the root stays
   * detached until a caller adds it somewhere.
   */
  @NonNull
  public static SunmiS2ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiS2ScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters, while false keeps
    // it from attaching. Attaching would make inflate return the parent instead of the layout
    // root, which bind needs.
    View root = inflater.inflate(R.layout.sunmi_s2_screen, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiS2ScreenBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, so the code after the block can report which view
    // was missing.
    int id;
    // Each null check breaks out of this labelled block. That skips the return and reaches the one
    // throw below.
    missingId: {
      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.centerLine;
      Line centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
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

      id = R.id.leftSideGroup;
      Group leftSideGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftSideGroup == null) {
        break missingId;
      }

      id = R.id.leftSideSpace;
      Space leftSideSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSideSpace == null) {
        break missingId;
      }

      id = R.id.line1;
      Line line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      id = R.id.rightSideSpace;
      Space rightSideSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSideSpace == null) {
        break missingId;
      }

      id = R.id.scannerBoxGroup;
      Group scannerBoxGroup = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxGroup == null) {
        break missingId;
      }

      id = R.id.scannerBoxImage;
      LottieAnimationView scannerBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxImage == null) {
        break missingId;
      }

      id = R.id.scannerBoxLine;
      Line scannerBoxLine = ViewBindings.findChildViewById(rootView, id);
      if (scannerBoxLine == null) {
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

      // The unchecked cast throws ClassCastException if the layout root is not a ConstraintLayout;
      // it runs only after all the lookups have succeeded.
      return new SunmiS2ScreenBinding((ConstraintLayout) rootView, bottomShadow, centerLine,
          dialogBackground, dialogClose, errorCodeText, leftSideGroup, leftSideSpace, line1,
          noneOfAbove, paymentDetailBottomShadow, paymentDetailList, paymentDetailTopShadow,
          paymentMethodList, paymentMethodSelectGroup, paymentMethodSelectList,
          paymentMethodSelectNotice, rightSideSpace, scannerBoxGroup, scannerBoxImage,
          scannerBoxLine, statusGroup, statusIcon, statusText, stillNeedPayCells, topLine,
          topShadow);
    }
    // Example: with line1 absent, the seven lookups before it succeed and id is left as
    // R.id.line1. getResourceName then yields a name of the form package:id/line1 for the message.
    // An ID with no matching resource would make getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
