/*
 * Wraps one inflated report order row and exposes its six child views as final fields, so callers
 * reach them without repeated id lookups. Both inflate overloads build the row from its layout
 * resource and pass the root to bind. bind can also be called directly on a row inflated by other
 * means. It finds every required child by id and creates the instance through the private
 * constructor. Once built, an instance only holds these view references and never changes them.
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

public final class LayoutReportOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView secNumber;

  @NonNull
  public final TextView trayNumber;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to get an instance, and every reference arriving here has
   * already passed its null check.
   */
  private LayoutReportOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goodsName, @NonNull TextView number, @NonNull TextView secNumber,
      @NonNull TextView trayNumber, @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.goodsName = goodsName;
    this.number = number;
    this.secNumber = secNumber;
    this.trayNumber = trayNumber;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching happens in the next step instead, and attachToParent true needs a non-null parent
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_report_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportOrderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the first
    // missing id in declaration order and skips every later lookup.
    missingId: {
      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.sec_number;
      TextView secNumber = ViewBindings.findChildViewById(rootView, id);
      if (secNumber == null) {
        break missingId;
      }

      id = R.id.tray_number;
      TextView trayNumber = ViewBindings.findChildViewById(rootView, id);
      if (trayNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      // vLine is declared as a plain View, so any view class carrying this id satisfies the
      // lookup. The five TextView fields instead need their views to really be TextViews.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and a root of any other type fails
      // here with a ClassCastException.
      return new LayoutReportOrderItemBinding((ConstraintLayout) rootView, goodsName, number,
          secNumber, trayNumber, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
