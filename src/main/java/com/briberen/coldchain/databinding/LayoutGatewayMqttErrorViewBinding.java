/*
 * Binds the layout_gateway_mqtt_error_view layout into a holder with its two text views and its
 * LinearLayout root, which is held twice, as getRoot and as senderEmptyView. bind finds the text
 * views by the same empty_view_tv ids that LayoutGatewayEmptyViewBinding uses. Each search is
 * limited to the given root, so the two layouts' ids do not collide.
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

public final class LayoutGatewayMqttErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyViewTv;

  @NonNull
  public final TextView emptyViewTvContent;

  /**
   * The same object as rootView. Because it is taken from the root itself, it can never be the
   * missing view that bind reports.
   */
  @NonNull
  public final LinearLayout senderEmptyView;

  private LayoutGatewayMqttErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyViewTv, @NonNull TextView emptyViewTvContent,
      @NonNull LinearLayout senderEmptyView) {
    this.rootView = rootView;
    this.emptyViewTv = emptyViewTv;
    this.emptyViewTvContent = emptyViewTvContent;
    this.senderEmptyView = senderEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGatewayMqttErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout params. attachToParent true requires a non-null parent
   * for the addView call.
   */
  @NonNull
  public static LayoutGatewayMqttErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gateway_mqtt_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGatewayMqttErrorViewBinding bind(@NonNull View rootView) {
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

      // The cast happens before the constructor call. A root that is not a LinearLayout throws
      // ClassCastException here, after both lookups have succeeded.
      LinearLayout senderEmptyView = (LinearLayout) rootView;

      return new LayoutGatewayMqttErrorViewBinding((LinearLayout) rootView, emptyViewTv,
          emptyViewTvContent, senderEmptyView);
    }
    // Reached only via break, with id set to empty_view_tv or empty_view_tv_content, whichever
    // lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
