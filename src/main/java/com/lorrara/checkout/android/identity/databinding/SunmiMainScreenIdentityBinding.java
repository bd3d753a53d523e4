/*
 * Binds an inflated payment-selection screen to typed fields: a ConstraintLayout root, a close
 * button, a none-of-the-above text, a group, a ShadowRecyclerView list, two shadow views, a title
 * and a Line. The inflate overloads inflate the layout, attach it only on request, and hand the
 * root to bind. bind casts the root first and then looks up eight children in a fixed order. It
 * constructs the binding when all are present, and otherwise throws naming the first missing id.
 */
package com.lorrara.checkout.android.identity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.identity.R;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

public final class SunmiMainScreenIdentityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field is the same object as rootView, so checkoutIdentityRoot and getRoot return one
     * instance; bind fills it by casting rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout checkoutIdentityRoot;

    @NonNull
    public final AppCompatImageButton dialogClose;

    /**
     * Typed as AppCompatTextView, so the layout must declare this id with a view assignable to
     * that type.
     */
    @NonNull
    public final AppCompatTextView noneOfAbove;

    @NonNull
    public final Group paymentSelectGroup;

    @NonNull
    public final ShadowRecyclerView paymentSelectList;

    @NonNull
    public final View paymentSelectListShadowBottom;

    @NonNull
    public final View paymentSelectListShadowTop;

    @NonNull
    public final AppCompatTextView paymentSelectTitle;

    @NonNull
    public final Line topLine;

    /**
     * The first two arguments are the same ConstraintLayout, passed once as the root and once as
     * checkoutIdentityRoot.
     */
    private SunmiMainScreenIdentityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout checkoutIdentityRoot,
            @NonNull AppCompatImageButton dialogClose, @NonNull AppCompatTextView noneOfAbove,
            @NonNull Group paymentSelectGroup, @NonNull ShadowRecyclerView paymentSelectList,
            @NonNull View paymentSelectListShadowBottom, @NonNull View paymentSelectListShadowTop,
            @NonNull AppCompatTextView paymentSelectTitle, @NonNull Line topLine) {
        this.rootView = rootView;
        this.checkoutIdentityRoot = checkoutIdentityRoot;
        this.dialogClose = dialogClose;
        this.noneOfAbove = noneOfAbove;
        this.paymentSelectGroup = paymentSelectGroup;
        this.paymentSelectList = paymentSelectList;
        this.paymentSelectListShadowBottom = paymentSelectListShadowBottom;
        this.paymentSelectListShadowTop = paymentSelectListShadowTop;
        this.paymentSelectTitle = paymentSelectTitle;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SunmiMainScreenIdentityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root is detached and has no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SunmiMainScreenIdentityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be taken from it; attaching is done by
        // addView below when asked, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.sunmi_main_screen_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SunmiMainScreenIdentityBinding bind(@NonNull View rootView) {
        // The root layout itself serves as checkoutIdentityRoot; each required child is looked up
        // in turn and the first missing one leaves the block with its id.
        ConstraintLayout checkoutIdentityRoot = (ConstraintLayout) rootView;

        // The cast above runs before any lookup, so a root that is not a ConstraintLayout throws a
        // ClassCastException before any missing id could be reported.
        int id;
        missingId: {
            // dialogClose is checked first; if it and any later child are both absent, the
            // exception names dialogClose.
            id = R.id.dialogClose;
            AppCompatImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.noneOfAbove;
            AppCompatTextView noneOfAbove = ViewBindings.findChildViewById(rootView, id);
            if (noneOfAbove == null) {
                break missingId;
            }

            id = R.id.paymentSelectGroup;
            Group paymentSelectGroup = ViewBindings.findChildViewById(rootView, id);
            if (paymentSelectGroup == null) {
                break missingId;
            }

            id = R.id.paymentSelectList;
            ShadowRecyclerView paymentSelectList = ViewBindings.findChildViewById(rootView, id);
            if (paymentSelectList == null) {
                break missingId;
            }

            id = R.id.paymentSelectListShadowBottom;
            View paymentSelectListShadowBottom = ViewBindings.findChildViewById(rootView, id);
            if (paymentSelectListShadowBottom == null) {
                break missingId;
            }

            id = R.id.paymentSelectListShadowTop;
            View paymentSelectListShadowTop = ViewBindings.findChildViewById(rootView, id);
            if (paymentSelectListShadowTop == null) {
                break missingId;
            }

            id = R.id.paymentSelectTitle;
            AppCompatTextView paymentSelectTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentSelectTitle == null) {
                break missingId;
            }

            id = R.id.topLine;
            Line topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            // This cast repeats the earlier one on the same view, so it cannot fail once execution
            // gets here.
            return new SunmiMainScreenIdentityBinding((ConstraintLayout) rootView,
                    checkoutIdentityRoot, dialogClose, noneOfAbove, paymentSelectGroup,
                    paymentSelectList, paymentSelectListShadowBottom, paymentSelectListShadowTop,
                    paymentSelectTitle, topLine);
        }
        // The break leaves id at the failed lookup, and getResourceName converts that integer into
        // the name shown in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
