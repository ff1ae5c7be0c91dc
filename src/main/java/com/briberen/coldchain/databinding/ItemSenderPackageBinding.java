/*
 * Binds the item_sender_package layout, a ConstraintLayout with sixteen required children, into
 * one immutable holder. The children are a plain divider view, four image views and eleven text
 * views. Callers either inflate, which builds the tree and passes it to bind, or call bind on a
 * tree they already have. bind checks the children in field order and throws, naming the first
 * absent id, so a holder exists only when every child was found.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;

public final class ItemSenderPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind only checks that it is present and casts it to no widget type.
   */
  @NonNull
  public final View goodsLine;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvCustomerCont;

  @NonNull
  public final TextView tvCustomerContValue;

  @NonNull
  public final TextView tvCustomerList;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvNoValue;

  @NonNull
  public final TextView tvOrderCont;

  @NonNull
  public final TextView tvOrderContValue;

  @NonNull
  public final TextView tvOrderList;

  @NonNull
  public final TextView tvTagCont;

  @NonNull
  public final TextView tvTagCountValue;

  @NonNull
  public final TextView tvTagList;

  /**
   * Seventeen positional arguments, eleven of them TextView. Their order must match the call in
   * bind exactly, since swapping two same-typed arguments compiles and binds the wrong view.
   */
  private ItemSenderPackageBinding(@NonNull ConstraintLayout rootView, @NonNull View goodsLine,
      @NonNull ImageView ivCustomer, @NonNull ImageView ivGoods, @NonNull ImageView ivOrder,
      @NonNull ImageView ivTag, @NonNull TextView tvCustomerCont,
      @NonNull TextView tvCustomerContValue, @NonNull TextView tvCustomerList,
      @NonNull TextView tvNo, @NonNull TextView tvNoValue, @NonNull TextView tvOrderCont,
      @NonNull TextView tvOrderContValue, @NonNull TextView tvOrderList,
      @NonNull TextView tvTagCont, @NonNull TextView tvTagCountValue,
      @NonNull TextView tvTagList) {
    this.rootView = rootView;
    this.goodsLine = goodsLine;
    this.ivCustomer = ivCustomer;
    this.ivGoods = ivGoods;
    this.ivOrder = ivOrder;
    this.ivTag = ivTag;
    this.tvCustomerCont = tvCustomerCont;
    this.tvCustomerContValue = tvCustomerContValue;
    this.tvCustomerList = tvCustomerList;
    this.tvNo = tvNo;
    this.tvNoValue = tvNoValue;
    this.tvOrderCont = tvOrderCont;
    this.tvOrderContValue = tvOrderContValue;
    this.tvOrderList = tvOrderList;
    this.tvTagCont = tvTagCont;
    this.tvTagCountValue = tvTagCountValue;
    this.tvTagList = tvTagList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSenderPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the root layout params derived from the
   * parent. The separate addView attaches it only when asked, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ItemSenderPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sender_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSenderPackageBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    // findChildViewById searches only beneath rootView, not rootView itself, so every id checked
    // here must belong to a descendant of the inflated root.
    missingId: {
      id = R.id.goods_line;
      View goodsLine = ViewBindings.findChildViewById(rootView, id);
      if (goodsLine == null) {
        break missingId;
      }

      id = R.id.iv_customer;
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_customer_cont;
      TextView tvCustomerCont = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCont == null) {
        break missingId;
      }

      id = R.id.tv_customer_cont_value;
      TextView tvCustomerContValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContValue == null) {
        break missingId;
      }

      id = R.id.tv_customer_list;
      TextView tvCustomerList = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerList == null) {
        break missingId;
      }

      // tv_no, tv_order_cont_value and tv_tag_count_value are also used by item_sender_issue. Each
      // lookup searches only this root, so the same id in another row's tree cannot match here.
      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_no_value;
      TextView tvNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNoValue == null) {
        break missingId;
      }

      id = R.id.tv_order_cont;
      TextView tvOrderCont = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCont == null) {
        break missingId;
      }

      id = R.id.tv_order_cont_value;
      TextView tvOrderContValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContValue == null) {
        break missingId;
      }

      id = R.id.tv_order_list;
      TextView tvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderList == null) {
        break missingId;
      }

      id = R.id.tv_tag_cont;
      TextView tvTagCont = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCont == null) {
        break missingId;
      }

      id = R.id.tv_tag_count_value;
      TextView tvTagCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCountValue == null) {
        break missingId;
      }

      id = R.id.tv_tag_list;
      TextView tvTagList = ViewBindings.findChildViewById(rootView, id);
      if (tvTagList == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast to ConstraintLayout
      // throws ClassCastException if the layout's root is of another type.
      return new ItemSenderPackageBinding((ConstraintLayout) rootView, goodsLine, ivCustomer,
          ivGoods, ivOrder, ivTag, tvCustomerCont, tvCustomerContValue, tvCustomerList, tvNo,
          tvNoValue, tvOrderCont, tvOrderContValue, tvOrderList, tvTagCont, tvTagCountValue,
          tvTagList);
    }
    // For example, if tv_order_list is absent after the first twelve lookups succeed, id is
    // R.id.tv_order_list and the message ends with that id's full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
