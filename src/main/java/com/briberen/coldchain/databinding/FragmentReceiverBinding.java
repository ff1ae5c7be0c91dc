/*
 * Holds typed references to the children of the fragment_receiver layout, so a screen can reach
 * them without repeated ID lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each of the six required children by ID in a fixed order and constructs the
 * holder only after all of them are found. The first absent child ends the search with a
 * NullPointerException naming that ID, and getRoot hands back the root that bind cast to
 * ConstraintLayout.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentReceiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final MaterialEditText etMac;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private FragmentReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ConstraintLayout clOrder,
      @NonNull MaterialEditText etMac, @NonNull ImageView ivScan, @NonNull TitleBar tbNav,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clOrder = clOrder;
    this.etMac = etMac;
    this.ivScan = ivScan;
    this.tbNav = tbNav;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against, so the
    // returned view carries no layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. Attaching is done by hand below, so bind still receives the correct view.
    View root = inflater.inflate(R.layout.fragment_receiver, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiverBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // id is updated before every lookup so that after a break it still holds the ID that was not
      // found. For example, a layout lacking iv_scan stops at the fourth lookup and the message
      // names iv_scan.
      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cl_order;
      ConstraintLayout clOrder = ViewBindings.findChildViewById(rootView, id);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.et_mac;
      MaterialEditText etMac = ViewBindings.findChildViewById(rootView, id);
      if (etMac == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; passing a view of another
      // type throws ClassCastException.
      return new FragmentReceiverBinding((ConstraintLayout) rootView, btnNext, clOrder, etMac,
          ivScan, tbNav, tvTips);
    }
    // getResourceName expands the int ID into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
