/*
 * Binds the layout_sender_add_order_item tree to typed fields: a divider View, a TextView for the
 * order id, and orderItem, which is the ConstraintLayout root itself rather than a child. bind
 * resolves the two real children by id, the inflate overloads route through bind, and the
 * constructor only stores what bind passes in. getRoot and orderItem therefore return the same
 * object.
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

public final class LayoutSenderAddOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout orderItem;

  @NonNull
  public final TextView tvOrderId;

  private LayoutSenderAddOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ConstraintLayout orderItem, @NonNull TextView tvOrderId) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.orderItem = orderItem;
    this.tvOrderId = tvOrderId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSenderAddOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSenderAddOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sender_add_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSenderAddOrderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // orderItem is taken from the root by a cast, not by a lookup, so id is not reassigned here.
      // A missing-view error can therefore only name bottomLine or tv_order_id.
      ConstraintLayout orderItem = (ConstraintLayout) rootView;

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      return new LayoutSenderAddOrderItemBinding((ConstraintLayout) rootView, bottomLine, orderItem,
          tvOrderId);
    }
    // getResourceName turns the numeric id back into its full name. If only tv_order_id was
    // absent, the NullPointerException message ends with id/tv_order_id, which points straight to
    // the view the layout file lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
