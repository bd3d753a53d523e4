package com.lorrara.checkout.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.R;
import com.lorrara.checkout.android.widget.BottomStateComponent;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.NoticeBar;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

/**
 * A view binding class for the layout resource fragment_pay_cells.
 *
 * <p>Provides direct access to the view objects in {@link
 * #getRoot()} from the layout file.</p>
 */
@SuppressWarnings("unused")
public final class FragmentPayCellsBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout; bind casts the passed view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View object for the layout file field {@code bottomShadow}.
   */
  @NonNull
  public final View bottomShadow;

  /**
   * View object for the layout file field {@code bottomState}.
   */
  @NonNull
  public final BottomStateComponent bottomState;

  /**
   * View object for the layout file field {@code dialogBackground}.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  /**
   * View object for the layout file field {@code dialogClose}.
   */
  @NonNull
  public final ImageButton dialogClose;

  /**
   * View object for the layout file field {@code dialogLine1}.
   */
  @NonNull
  public final Line dialogLine1;

  /**
   * View object for the layout file field {@code lineStillNeedPay}.
   */
  @NonNull
  public final Line lineStillNeedPay;

  /**
   * View object for the layout file field {@code noticeBar}.
   */
  @NonNull
  public final NoticeBar noticeBar;

  /**
   * View object for the layout file field {@code rvBottom}.
   */
  @NonNull
  public final RecyclerView rvBottom;

  /**
   * View object for the layout file field {@code rvCells}.
   */
  @NonNull
  public final ShadowRecyclerView rvCells;

  /**
   * View object for the layout file field {@code topShadow}.
   */
  @NonNull
  public final View topShadow;

  private FragmentPayCellsBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomShadow,
      @NonNull BottomStateComponent bottomState, @NonNull ConstraintLayout dialogBackground,
      @NonNull ImageButton dialogClose, @NonNull Line dialogLine1, @NonNull Line lineStillNeedPay,
      @NonNull NoticeBar noticeBar, @NonNull RecyclerView rvBottom,
      @NonNull ShadowRecyclerView rvCells, @NonNull View topShadow) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.bottomState = bottomState;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogLine1 = dialogLine1;
    this.lineStillNeedPay = lineStillNeedPay;
    this.noticeBar = noticeBar;
    this.rvBottom = rvBottom;
    this.rvCells = rvCells;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentPayCellsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root of fragment_pay_cells cannot become
    // layout params and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayCellsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root that bind expects. Attaching with
    // the inflater's own flag would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_pay_cells, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayCellsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // All ten views are required and checked in field order. The error reports only the first
    // missing id, so fixing it may expose the next one. A root that is not a ViewGroup fails at
    // bottomShadow.
    missingId: {
      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.bottomState;
      BottomStateComponent bottomState = ViewBindings.findChildViewById(rootView, id);
      if (bottomState == null) {
        break missingId;
      }

      // Unlike ComponentBottomStateBinding, dialogBackground is looked up here as a descendant.
      // The layout root must therefore carry a different id, or this lookup finds nothing.
      id = R.id.dialogBackground;
      ConstraintLayout dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogLine1;
      Line dialogLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine1 == null) {
        break missingId;
      }

      id = R.id.lineStillNeedPay;
      Line lineStillNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (lineStillNeedPay == null) {
        break missingId;
      }

      id = R.id.noticeBar;
      NoticeBar noticeBar = ViewBindings.findChildViewById(rootView, id);
      if (noticeBar == null) {
        break missingId;
      }

      id = R.id.rvBottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      // rvCells must be a ShadowRecyclerView, while rvBottom only needs to be a RecyclerView.
      id = R.id.rvCells;
      ShadowRecyclerView rvCells = ViewBindings.findChildViewById(rootView, id);
      if (rvCells == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root of another type throws
      // ClassCastException here.
      return new FragmentPayCellsBinding((ConstraintLayout) rootView, bottomShadow, bottomState,
          dialogBackground, dialogClose, dialogLine1, lineStillNeedPay, noticeBar, rvBottom, rvCells,
          topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
