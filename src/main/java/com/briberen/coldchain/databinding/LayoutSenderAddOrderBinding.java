/*
 * Binds the layout_sender_add_order tree to typed fields: its LinearLayout root, a ButtonView and
 * an inner LinearLayout found by the container_order id. Callers reach it through either inflate
 * overload, which delegates to bind, or through bind directly on a view they inflated themselves.
 * In every case both child lookups must succeed before the constructor runs.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.button.ButtonView;

public final class LayoutSenderAddOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView btnAddOrder;

  @NonNull
  public final LinearLayout containerOrder;

  private LayoutSenderAddOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView btnAddOrder, @NonNull LinearLayout containerOrder) {
    this.rootView = rootView;
    this.btnAddOrder = btnAddOrder;
    this.containerOrder = containerOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSenderAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSenderAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sender_add_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSenderAddOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the first view not found. For example, if btn_add_order is present but container_order is
    // not, the exception message ends with the resource name in package:id/container_order form.
    missingId: {
      id = R.id.btn_add_order;
      ButtonView btnAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOrder == null) {
        break missingId;
      }

      id = R.id.container_order;
      LinearLayout containerOrder = ViewBindings.findChildViewById(rootView, id);
      if (containerOrder == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here, after both lookups have already succeeded.
      return new LayoutSenderAddOrderBinding((LinearLayout) rootView, btnAddOrder, containerOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
