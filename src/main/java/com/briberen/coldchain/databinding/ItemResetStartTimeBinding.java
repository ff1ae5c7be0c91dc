/*
 * Wraps the item_reset_start_time layout so callers get typed, non-null references to its
 * checkbox, its time label, its checkbox container and four nested LayoutReceiveInfoItemBinding
 * rows. Both inflate overloads create the view tree and pass it to bind. bind looks up each
 * required child and either builds the holder or throws, naming the first id it could not find.
 * Every view reference is fixed at construction and read through public final fields, and getRoot
 * exposes the root.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;

public final class ItemResetStartTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ckBox;

  /**
   * goodsItem, macItem, numItem and secNoItem hold nested bindings rather than views. Each is
   * built from the included view found under its own id, so callers reach the inner views through
   * them.
   */
  @NonNull
  public final LayoutReceiveInfoItemBinding goodsItem;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final LayoutReceiveInfoItemBinding macItem;

  @NonNull
  public final LayoutReceiveInfoItemBinding numItem;

  @NonNull
  public final LayoutReceiveInfoItemBinding secNoItem;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind. The arguments are positional, so their order here
   * must match the call in bind; swapping two arguments of the same type would still compile.
   */
  private ItemResetStartTimeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox ckBox,
      @NonNull LayoutReceiveInfoItemBinding goodsItem, @NonNull LinearLayout llCheckbox,
      @NonNull LayoutReceiveInfoItemBinding macItem, @NonNull LayoutReceiveInfoItemBinding numItem,
      @NonNull LayoutReceiveInfoItemBinding secNoItem, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ckBox = ckBox;
    this.goodsItem = goodsItem;
    this.llCheckbox = llCheckbox;
    this.macItem = macItem;
    this.numItem = numItem;
    this.secNoItem = secNoItem;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResetStartTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so the new root gets layout params
   * from that parent, and attaching is done by hand below. attachToParent true therefore needs a
   * non-null parent.
   */
  @NonNull
  public static ItemResetStartTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reset_start_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResetStartTimeBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ck_box;
      CheckBox ckBox = ViewBindings.findChildViewById(rootView, id);
      if (ckBox == null) {
        break missingId;
      }

      id = R.id.goods_item;
      View goodsItem = ViewBindings.findChildViewById(rootView, id);
      if (goodsItem == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its view is found and before later ids are
      // checked, so anything it raises surfaces ahead of a missing tv_time.
      LayoutReceiveInfoItemBinding binding_goodsItem = LayoutReceiveInfoItemBinding.bind(goodsItem);

      id = R.id.ll_checkbox;
      LinearLayout llCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.mac_item;
      View macItem = ViewBindings.findChildViewById(rootView, id);
      if (macItem == null) {
        break missingId;
      }
      LayoutReceiveInfoItemBinding binding_macItem = LayoutReceiveInfoItemBinding.bind(macItem);

      id = R.id.num_item;
      View numItem = ViewBindings.findChildViewById(rootView, id);
      if (numItem == null) {
        break missingId;
      }
      LayoutReceiveInfoItemBinding binding_numItem = LayoutReceiveInfoItemBinding.bind(numItem);

      id = R.id.sec_no_item;
      View secNoItem = ViewBindings.findChildViewById(rootView, id);
      if (secNoItem == null) {
        break missingId;
      }
      LayoutReceiveInfoItemBinding binding_secNoItem = LayoutReceiveInfoItemBinding.bind(secNoItem);

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast needs the inflated root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemResetStartTimeBinding((ConstraintLayout) rootView, ckBox, binding_goodsItem,
          llCheckbox, binding_macItem, binding_numItem, binding_secNoItem, tvTime);
    }
    // Runs only after a break, so id holds the failing lookup. For example, with ck_box present
    // and goods_item absent, the message names goods_item in its full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
