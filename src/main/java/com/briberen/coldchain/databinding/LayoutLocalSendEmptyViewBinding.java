/*
 * Binds the empty-state layout, a LinearLayout holding a button and a text view, to typed fields.
 * Both inflate overloads inflate the layout and hand its root to bind, which finds each child by
 * id and builds the instance. bind also works on a view inflated elsewhere.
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

public final class LayoutLocalSendEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEmptyClear;

  @NonNull
  public final TextView emptyViewTv;

  @NonNull
  public final LinearLayout senderEmptyView;

  private LayoutLocalSendEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEmptyClear, @NonNull TextView emptyViewTv,
      @NonNull LinearLayout senderEmptyView) {
    this.rootView = rootView;
    this.btnEmptyClear = btnEmptyClear;
    this.emptyViewTv = emptyViewTv;
    this.senderEmptyView = senderEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocalSendEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocalSendEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters.
    // When the flag is true, the next step adds the view, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_local_send_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocalSendEmptyViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_empty_clear;
      Button btnEmptyClear = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyClear == null) {
        break missingId;
      }

      id = R.id.empty_view_tv;
      TextView emptyViewTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTv == null) {
        break missingId;
      }

      // This view is cast from the root rather than looked up, so senderEmptyView and getRoot()
      // return the same view. A root of any other type throws ClassCastException here.
      LinearLayout senderEmptyView = (LinearLayout) rootView;

      return new LayoutLocalSendEmptyViewBinding((LinearLayout) rootView, btnEmptyClear, emptyViewTv,
          senderEmptyView);
    }
    // id keeps the value set before the failing lookup. For example, if empty_view_tv is absent,
    // the message names it and the button found earlier is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
