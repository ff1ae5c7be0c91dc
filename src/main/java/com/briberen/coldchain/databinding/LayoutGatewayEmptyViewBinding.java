/*
 * Binds the layout_gateway_empty_view layout, a LinearLayout root with a title text view and a
 * content text view. bind looks up the two text views and reuses the root for the third field. A
 * holder is therefore created only when both text views are present.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;

public final class LayoutGatewayEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyViewTv;

  @NonNull
  public final TextView emptyViewTvContent;

  /**
   * Refers to the same object as the root returned by getRoot, not to a separate child.
   */
  @NonNull
  public final LinearLayout gatewayEmptyView;

  private LayoutGatewayEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyViewTv, @NonNull TextView emptyViewTvContent,
      @NonNull LinearLayout gatewayEmptyView) {
    this.rootView = rootView;
    this.emptyViewTv = emptyViewTv;
    this.emptyViewTvContent = emptyViewTvContent;
    this.gatewayEmptyView = gatewayEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGatewayEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the root layout params based on that parent.
   * attachToParent true then adds it, which needs a non-null parent.
   */
  @NonNull
  public static LayoutGatewayEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gateway_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGatewayEmptyViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view_tv;
      TextView emptyViewTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTv == null) {
        break missingId;
      }

      id = R.id.empty_view_tv_content;
      TextView emptyViewTvContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTvContent == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, because findChildViewById searches
      // beneath rootView and would not match the root itself. No missing-id check applies to this
      // field.
      LinearLayout gatewayEmptyView = (LinearLayout) rootView;

      return new LayoutGatewayEmptyViewBinding((LinearLayout) rootView, emptyViewTv,
          emptyViewTvContent, gatewayEmptyView);
    }
    // id here is always one of the two text view ids. For example, it is empty_view_tv_content
    // when only the title was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
