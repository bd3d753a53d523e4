/*
 * Holds typed references to the views of the activity_environment_switcher layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up eleven child views by id and either returns a binding holding all of them or
 * throws, naming the first id it could not find. Each field is set once in the private
 * constructor, so a binding never points at a partly found set of views.
 */
package com.lorrara.android.cafeteria.environmentconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrara.android.cafeteria.environmentconfig.R;

public final class ActivityEnvironmentSwitcherBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to LinearLayout, so a layout with another root type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editEnvironmentAll;

  @NonNull
  public final RecyclerView envList;

  @NonNull
  public final LinearLayout llClient;

  @NonNull
  public final LinearLayout llCustom;

  @NonNull
  public final RecyclerView rvDomainEnvironment;

  @NonNull
  public final NestedScrollView swCustom;

  @NonNull
  public final Switch switchHeader;

  @NonNull
  public final Switch switchProduct;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvClient;

  @NonNull
  public final AppCompatTextView tvConfirm;

  /**
   * Private, so bind is the only path that creates an instance, and bind calls it only after every
   * lookup returned a non-null view.
   */
  private ActivityEnvironmentSwitcherBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editEnvironmentAll, @NonNull RecyclerView envList,
      @NonNull LinearLayout llClient, @NonNull LinearLayout llCustom,
      @NonNull RecyclerView rvDomainEnvironment, @NonNull NestedScrollView swCustom,
      @NonNull Switch switchHeader, @NonNull Switch switchProduct, @NonNull TextView title,
      @NonNull AppCompatTextView tvClient, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.editEnvironmentAll = editEnvironmentAll;
    this.envList = envList;
    this.llClient = llClient;
    this.llCustom = llCustom;
    this.rvDomainEnvironment = rvDomainEnvironment;
    this.swCustom = swCustom;
    this.switchHeader = switchHeader;
    this.switchProduct = switchProduct;
    this.title = title;
    this.tvClient = tvClient;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places the returned root itself.
   */
  @NonNull
  public static ActivityEnvironmentSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed to false, so the parent only supplies layout params, then
   * adds the view itself when asked. parent must be non-null whenever attachToParent is true,
   * since addView is called on it.
   */
  @NonNull
  public static ActivityEnvironmentSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_environment_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvironmentSwitcherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so when a view is missing the break leaves
    // id holding exactly that view's id for the error message below.
    missingId: {
      // Lookups run in a fixed order and stop at the first absence: if both envList and tv_confirm
      // were missing, only envList would be reported.
      id = R.id.edit_environment_all;
      EditText editEnvironmentAll = ViewBindings.findChildViewById(rootView, id);
      if (editEnvironmentAll == null) {
        break missingId;
      }

      id = R.id.envList;
      RecyclerView envList = ViewBindings.findChildViewById(rootView, id);
      if (envList == null) {
        break missingId;
      }

      id = R.id.ll_client;
      LinearLayout llClient = ViewBindings.findChildViewById(rootView, id);
      if (llClient == null) {
        break missingId;
      }

      id = R.id.ll_custom;
      LinearLayout llCustom = ViewBindings.findChildViewById(rootView, id);
      if (llCustom == null) {
        break missingId;
      }

      id = R.id.rv_domain_environment;
      RecyclerView rvDomainEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (rvDomainEnvironment == null) {
        break missingId;
      }

      id = R.id.sw_custom;
      NestedScrollView swCustom = ViewBindings.findChildViewById(rootView, id);
      if (swCustom == null) {
        break missingId;
      }

      id = R.id.switch_header;
      Switch switchHeader = ViewBindings.findChildViewById(rootView, id);
      if (switchHeader == null) {
        break missingId;
      }

      id = R.id.switch_product;
      Switch switchProduct = ViewBindings.findChildViewById(rootView, id);
      if (switchProduct == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_client;
      AppCompatTextView tvClient = ViewBindings.findChildViewById(rootView, id);
      if (tvClient == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all eleven views were found.
      return new ActivityEnvironmentSwitcherBinding((LinearLayout) rootView, editEnvironmentAll,
          envList, llClient, llCustom, rvDomainEnvironment, swCustom, switchHeader, switchProduct,
          title, tvClient, tvConfirm);
    }
    // Turns the numeric id into its resource name, so the NullPointerException message names the
    // missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
