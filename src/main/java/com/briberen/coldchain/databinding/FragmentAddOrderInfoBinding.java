/*
 * Binds the fragment_add_order_info form layout: a ConstraintLayout root with a TitleBar, a
 * ScrollView, two inner ConstraintLayout sections, a LinearLayout container, five MaterialEditText
 * fields, two Buttons, an ImageView and three TextView labels. Callers go through inflate, or
 * through bind on an existing root. bind resolves all sixteen children in a fixed order, then
 * passes them to the private constructor, which stores each in a final field. If any lookup fails,
 * no instance is created and a NullPointerException names the first missing ID.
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
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentAddOrderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateId;

  @NonNull
  public final Button btnSave;

  /**
   * clContact and clOrder are nested ConstraintLayouts inside the root, distinct from rootView
   * even though they share its type.
   */
  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final LinearLayout containerSubOrder;

  @NonNull
  public final MaterialEditText etAddress;

  @NonNull
  public final MaterialEditText etCompany;

  @NonNull
  public final MaterialEditText etName;

  @NonNull
  public final MaterialEditText etOrder;

  @NonNull
  public final MaterialEditText etPhone;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ScrollView scrContent;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final TextView tvContactsTip;

  @NonNull
  public final TextView tvOrderTip;

  @NonNull
  public final TextView tvSubOrderTip;

  /**
   * Parameters follow field declaration order. Several of them share a type: five
   * MaterialEditText, three TextView, two Button and two ConstraintLayout. A swapped pair in a
   * call therefore still compiles and silently binds the wrong view, so bind's argument list must
   * keep this exact order.
   */
  private FragmentAddOrderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateId, @NonNull Button btnSave, @NonNull ConstraintLayout clContact,
      @NonNull ConstraintLayout clOrder, @NonNull LinearLayout containerSubOrder,
      @NonNull MaterialEditText etAddress, @NonNull MaterialEditText etCompany,
      @NonNull MaterialEditText etName, @NonNull MaterialEditText etOrder,
      @NonNull MaterialEditText etPhone, @NonNull ImageView ivScan, @NonNull ScrollView scrContent,
      @NonNull TitleBar tbNav, @NonNull TextView tvContactsTip, @NonNull TextView tvOrderTip,
      @NonNull TextView tvSubOrderTip) {
    this.rootView = rootView;
    this.btnCreateId = btnCreateId;
    this.btnSave = btnSave;
    this.clContact = clContact;
    this.clOrder = clOrder;
    this.containerSubOrder = containerSubOrder;
    this.etAddress = etAddress;
    this.etCompany = etCompany;
    this.etName = etName;
    this.etOrder = etOrder;
    this.etPhone = etPhone;
    this.ivScan = ivScan;
    this.scrContent = scrContent;
    this.tbNav = tbNav;
    this.tvContactsTip = tvContactsTip;
    this.tvOrderTip = tvOrderTip;
    this.tvSubOrderTip = tvSubOrderTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attachToRoot is false here; the explicit
    // addView below performs the attach.
    View root = inflater.inflate(R.layout.fragment_add_order_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddOrderInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups in sequence; id is reassigned before each one, so a break leaves it naming
    // the failing view. For example, if et_name is missing, the five lookups from btn_create_id
    // through et_company succeed, id becomes R.id.et_name, the later lookups are skipped, and the
    // thrown message names et_name.
    missingId: {
      id = R.id.btn_create_id;
      Button btnCreateId = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateId == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_contact;
      ConstraintLayout clContact = ViewBindings.findChildViewById(rootView, id);
      if (clContact == null) {
        break missingId;
      }

      id = R.id.cl_order;
      ConstraintLayout clOrder = ViewBindings.findChildViewById(rootView, id);
      if (clOrder == null) {
        break missingId;
      }

      // The resource name container_subOrder mixes casing, and the lookup uses that name exactly,
      // so a layout ID spelled any other way fails here.
      id = R.id.container_subOrder;
      LinearLayout containerSubOrder = ViewBindings.findChildViewById(rootView, id);
      if (containerSubOrder == null) {
        break missingId;
      }

      id = R.id.et_address;
      MaterialEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_company;
      MaterialEditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.et_name;
      MaterialEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_order;
      MaterialEditText etOrder = ViewBindings.findChildViewById(rootView, id);
      if (etOrder == null) {
        break missingId;
      }

      id = R.id.et_phone;
      MaterialEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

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

      id = R.id.tv_contacts_tip;
      TextView tvContactsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsTip == null) {
        break missingId;
      }

      id = R.id.tv_order_tip;
      TextView tvOrderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTip == null) {
        break missingId;
      }

      id = R.id.tv_sub_order_tip;
      TextView tvSubOrderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubOrderTip == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; the same-typed MaterialEditText,
      // TextView, Button and ConstraintLayout values are not checked against each other by the
      // compiler.
      return new FragmentAddOrderInfoBinding((ConstraintLayout) rootView, btnCreateId, btnSave,
          clContact, clOrder, containerSubOrder, etAddress, etCompany, etName, etOrder, etPhone,
          ivScan, scrContent, tbNav, tvContactsTip, tvOrderTip, tvSubOrderTip);
    }
    // Reached only through a break, when id holds the first ID that was not found; getResourceName
    // converts it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
