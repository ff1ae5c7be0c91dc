/*
 * Binds the layout_sender_add_probe tree to typed fields: its LinearLayout root, a ButtonView for
 * adding a probe, and an inner LinearLayout. Both inflate overloads funnel into bind, which looks
 * up each child by id, casts the root, and passes everything to the private constructor. Any
 * missing id ends in a NullPointerException that names it.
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

public final class LayoutSenderAddProbeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView btnAddProbe;

  @NonNull
  public final LinearLayout containerOrder;

  private LayoutSenderAddProbeBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView btnAddProbe, @NonNull LinearLayout containerOrder) {
    this.rootView = rootView;
    this.btnAddProbe = btnAddProbe;
    this.containerOrder = containerOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSenderAddProbeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSenderAddProbeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false during inflation so the returned view is this layout's root and not
    // the parent. Only afterwards is it added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_sender_add_probe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSenderAddProbeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_add_probe;
      ButtonView btnAddProbe = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProbe == null) {
        break missingId;
      }

      // The containerOrder field is bound through the container_order id, so
      // layout_sender_add_probe must declare a LinearLayout with that id for bind to succeed.
      id = R.id.container_order;
      LinearLayout containerOrder = ViewBindings.findChildViewById(rootView, id);
      if (containerOrder == null) {
        break missingId;
      }

      return new LayoutSenderAddProbeBinding((LinearLayout) rootView, btnAddProbe, containerOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
