/*
 * Binds an inflated payment-method selection screen to typed fields for its ConstraintLayout root
 * and ten children. These are shadow views, a background, a close button, a spacer, a
 * none-of-the-above button, a group, a ShadowRecyclerView list, a notice text and a Line. The
 * inflate overloads inflate the layout, attach it only on request, and pass the root to bind. bind
 * resolves every child by id in a fixed order and constructs the binding only when all ten are
 * present. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.lorrara.checkout.android.identity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.checkout.android.identity.R;
import com.lorrara.checkout.android.widget.Line;
import com.lorrara.checkout.android.widget.ShadowRecyclerView;

public final class SmartTableScreenIdentityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomShadow;

    @NonNull
    public final View dialogBackground;

    @NonNull
    public final AppCompatImageButton dialogClose;

    /**
     * A Space found by R.id.guideline; it is held like the other children, and nothing here reads
     * it.
     */
    @NonNull
    public final Space guideline;

    @NonNull
    public final AppCompatButton noneOfAbove;

    /**
     * A ConstraintLayout Group found by its own id; it is bound here like any other child view.
     */
    @NonNull
    public final Group paymentMethodSelectGroup;

    /**
     * The list is a ShadowRecyclerView, a custom widget, so the lookup below needs the layout to
     * declare that exact type under this id.
     */
    @NonNull
    public final ShadowRecyclerView paymentMethodSelectList;

    @NonNull
    public final AppCompatTextView paymentMethodSelectNotice;

    @NonNull
    public final Line topLine;

    @NonNull
    public final View topShadow;

    /**
     * Every argument comes from bind after its null check, so all eleven fields are non-null once
     * construction finishes.
     */
    private SmartTableScreenIdentityBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomShadow, @NonNull View dialogBackground,
            @NonNull AppCompatImageButton dialogClose, @NonNull Space guideline,
            @NonNull AppCompatButton noneOfAbove, @NonNull Group paymentMethodSelectGroup,
            @NonNull ShadowRecyclerView paymentMethodSelectList,
            @NonNull AppCompatTextView paymentMethodSelectNotice, @NonNull Line topLine,
            @NonNull View topShadow) {
        this.rootView = rootView;
        this.bottomShadow = bottomShadow;
        this.dialogBackground = dialogBackground;
        this.dialogClose = dialogClose;
        this.guideline = guideline;
        this.noneOfAbove = noneOfAbove;
        this.paymentMethodSelectGroup = paymentMethodSelectGroup;
        this.paymentMethodSelectList = paymentMethodSelectList;
        this.paymentMethodSelectNotice = paymentMethodSelectNotice;
        this.topLine = topLine;
        this.topShadow = topShadow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartTableScreenIdentityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the screen root is returned detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartTableScreenIdentityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, addView does it afterwards,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.smart_table_screen_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartTableScreenIdentityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // Lookups run in declaration order, bottomShadow first and topShadow last, and that order
        // decides which id is reported. For example, if both dialogClose and topLine are absent,
        // dialogClose is checked third and breaks first, so the message names dialogClose.
        missingId: {
            id = R.id.bottomShadow;
            View bottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (bottomShadow == null) {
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

            id = R.id.guideline;
            Space guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.noneOfAbove;
            AppCompatButton noneOfAbove = ViewBindings.findChildViewById(rootView, id);
            if (noneOfAbove == null) {
                break missingId;
            }

            id = R.id.paymentMethodSelectGroup;
            Group paymentMethodSelectGroup = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodSelectGroup == null) {
                break missingId;
            }

            id = R.id.paymentMethodSelectList;
            // findChildViewById is generic, so the declared type of this variable fixes the
            // expected view type; the layout must use ShadowRecyclerView under this id.
            ShadowRecyclerView paymentMethodSelectList = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodSelectList == null) {
                break missingId;
            }

            id = R.id.paymentMethodSelectNotice;
            AppCompatTextView paymentMethodSelectNotice = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodSelectNotice == null) {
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

            // Reached only after all ten lookups succeed; the cast then requires the layout's root
            // to be a ConstraintLayout, or it throws a ClassCastException.
            return new SmartTableScreenIdentityBinding((ConstraintLayout) rootView, bottomShadow,
                    dialogBackground, dialogClose, guideline, noneOfAbove, paymentMethodSelectGroup,
                    paymentMethodSelectList, paymentMethodSelectNotice, topLine, topShadow);
        }
        // id still holds the lookup that failed, and getResourceName turns it into the name used
        // in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
