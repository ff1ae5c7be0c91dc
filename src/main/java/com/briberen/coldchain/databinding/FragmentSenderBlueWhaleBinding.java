/*
 * Binds the fragment_sender_blue_whale layout, with fourteen required children, to typed
 * references. inflate creates the tree and hands its root to bind, which checks each child in a
 * fixed order. The ordersView and tray_number_item includes are wrapped in their own binding
 * objects. All references are collected before the constructor runs, so a returned binding is
 * complete, and the first child that cannot be found aborts with a NullPointerException naming its
 * ID.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentSenderBlueWhaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnGoodType;

  @NonNull
  public final ButtonView btnHumidityType;

  @NonNull
  public final ButtonView btnProbeType;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final MaterialEditText etMac;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llAddTag;

  @NonNull
  public final LinearLayout llOrderContent;

  @NonNull
  public final LayoutSenderAddOrderBinding ordersView;

  @NonNull
  public final ScrollView scrContent;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final LayoutSenderAddTagItemBinding trayNumberItem;

  @NonNull
  public final TextView tvTips;

  private FragmentSenderBlueWhaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnGoodType, @NonNull ButtonView btnHumidityType,
      @NonNull ButtonView btnProbeType, @NonNull Button btnSend, @NonNull ConstraintLayout clOrder,
      @NonNull MaterialEditText etMac, @NonNull ImageView ivScan, @NonNull LinearLayout llAddTag,
      @NonNull LinearLayout llOrderContent, @NonNull LayoutSenderAddOrderBinding ordersView,
      @NonNull ScrollView scrContent, @NonNull TitleBar tbNav,
      @NonNull LayoutSenderAddTagItemBinding trayNumberItem, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnGoodType = btnGoodType;
    this.btnHumidityType = btnHumidityType;
    this.btnProbeType = btnProbeType;
    this.btnSend = btnSend;
    this.clOrder = clOrder;
    this.etMac = etMac;
    this.ivScan = ivScan;
    this.llAddTag = llAddTag;
    this.llOrderContent = llOrderContent;
    this.ordersView = ordersView;
    this.scrContent = scrContent;
    this.tbNav = tbNav;
    this.trayNumberItem = trayNumberItem;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSenderBlueWhaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSenderBlueWhaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the new root, not the parent, is returned and
    // bound. When attachToParent is true it is added to parent by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_sender_blue_whale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSenderBlueWhaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom and stop at the first null, so only one missing ID is ever
    // reported. If et_mac and tv_tips are both absent, id is R.id.et_mac at the break and tv_tips
    // is never searched. findChildViewById searches only descendants of a ViewGroup root, so a
    // non-group root fails on btn_good_type first.
    missingId: {
      id = R.id.btn_good_type;
      ButtonView btnGoodType = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodType == null) {
        break missingId;
      }

      id = R.id.btn_humidity_type;
      ButtonView btnHumidityType = ViewBindings.findChildViewById(rootView, id);
      if (btnHumidityType == null) {
        break missingId;
      }

      id = R.id.btn_probe_type;
      ButtonView btnProbeType = ViewBindings.findChildViewById(rootView, id);
      if (btnProbeType == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.ll_add_tag;
      LinearLayout llAddTag = ViewBindings.findChildViewById(rootView, id);
      if (llAddTag == null) {
        break missingId;
      }

      id = R.id.ll_order_content;
      LinearLayout llOrderContent = ViewBindings.findChildViewById(rootView, id);
      if (llOrderContent == null) {
        break missingId;
      }

      id = R.id.ordersView;
      View ordersView = ViewBindings.findChildViewById(rootView, id);
      if (ordersView == null) {
        break missingId;
      }
      // Passing the found include root to the nested bind scopes that layout's lookups to this
      // include alone, before scr_content is searched.
      LayoutSenderAddOrderBinding binding_ordersView = LayoutSenderAddOrderBinding.bind(ordersView);

      id = R.id.scr_content;
      ScrollView scrContent = ViewBindings.findChildViewById(rootView, id);
      if (scrContent == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.tray_number_item;
      View trayNumberItem = ViewBindings.findChildViewById(rootView, id);
      if (trayNumberItem == null) {
        break missingId;
      }
      // Like ordersView, this include is searched as a whole first, and only then handed to its
      // own binding for its children.
      LayoutSenderAddTagItemBinding binding_trayNumberItem = LayoutSenderAddTagItemBinding.bind(trayNumberItem);

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Fifteen references in constructor order: the root cast to ConstraintLayout, then the
      // fourteen children with the two includes as their binding objects. A root of another type
      // throws ClassCastException here.
      return new FragmentSenderBlueWhaleBinding((ConstraintLayout) rootView, btnGoodType,
          btnHumidityType, btnProbeType, btnSend, clOrder, etMac, ivScan, llAddTag, llOrderContent,
          binding_ordersView, scrContent, tbNav, binding_trayNumberItem, tvTips);
    }
    // getResourceName turns the int ID into its resource name, so the message names the missing
    // view, ending in a form such as id/et_mac, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
