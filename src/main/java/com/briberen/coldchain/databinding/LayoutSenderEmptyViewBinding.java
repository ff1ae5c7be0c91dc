/*
 * Binds the layout_sender_empty_view tree to typed fields: a Button, a TextView, and
 * senderEmptyView, which is the LinearLayout root under a second name. inflate delegates to bind.
 * bind finds the two children by id and casts the root twice, once for senderEmptyView and once
 * for the root field, so both refer to one view.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;

public final class LayoutSenderEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEmptyAdd;

  @NonNull
  public final TextView emptyViewTv;

  @NonNull
  public final LinearLayout senderEmptyView;

  private LayoutSenderEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEmptyAdd, @NonNull TextView emptyViewTv,
      @NonNull LinearLayout senderEmptyView) {
    this.rootView = rootView;
    this.btnEmptyAdd = btnEmptyAdd;
    this.emptyViewTv = emptyViewTv;
    this.senderEmptyView = senderEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSenderEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSenderEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that root is the LinearLayout itself, which bind
    // needs for its casts. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_sender_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSenderEmptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_empty_add;
      Button btnEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyAdd == null) {
        break missingId;
      }

      id = R.id.empty_view_tv;
      TextView emptyViewTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTv == null) {
        break missingId;
      }

      // No lookup happens here because this is the root itself. id keeps empty_view_tv, but the
      // block cannot break after this point.
      LinearLayout senderEmptyView = (LinearLayout) rootView;

      return new LayoutSenderEmptyViewBinding((LinearLayout) rootView, btnEmptyAdd, emptyViewTv,
          senderEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
