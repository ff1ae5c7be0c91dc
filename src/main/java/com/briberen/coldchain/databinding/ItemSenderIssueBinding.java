/*
 * Binds the item_sender_issue layout, a ConstraintLayout holding five text views, into a holder
 * whose public final fields give direct access to them. The inflate overloads build the view tree
 * and pass it to bind. bind checks each text view in turn and throws, naming the first one that is
 * absent.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;

public final class ItemSenderIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOrderContValue;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvTagCountValue;

  @NonNull
  public final TextView tvTagId;

  /**
   * The arguments are positional and all but the root share the TextView type. Reordering them
   * here or in bind would compile but wire fields to the wrong views.
   */
  private ItemSenderIssueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNo,
      @NonNull TextView tvOrderContValue, @NonNull TextView tvOrderNum,
      @NonNull TextView tvTagCountValue, @NonNull TextView tvTagId) {
    this.rootView = rootView;
    this.tvNo = tvNo;
    this.tvOrderContValue = tvOrderContValue;
    this.tvOrderNum = tvOrderNum;
    this.tvTagCountValue = tvTagCountValue;
    this.tvTagId = tvTagId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSenderIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to derive the root's layout params, and attaching is
   * done separately. attachToParent true therefore requires a non-null parent.
   */
  @NonNull
  public static ItemSenderIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sender_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSenderIssueBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_order_cont_value;
      TextView tvOrderContValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContValue == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_tag_count_value;
      TextView tvTagCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCountValue == null) {
        break missingId;
      }

      id = R.id.tv_tag_id;
      TextView tvTagId = ViewBindings.findChildViewById(rootView, id);
      if (tvTagId == null) {
        break missingId;
      }

      // Only reachable after all five lookups return non-null. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemSenderIssueBinding((ConstraintLayout) rootView, tvNo, tvOrderContValue,
          tvOrderNum, tvTagCountValue, tvTagId);
    }
    // id still holds the last id assigned. For example, it is tv_order_num when tv_no and
    // tv_order_cont_value were found but tv_order_num was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
