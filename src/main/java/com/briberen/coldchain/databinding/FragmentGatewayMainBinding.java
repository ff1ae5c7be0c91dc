/*
 * Binds the fragment_gateway_main layout. In it, empty_view and mqtt_error_view are included
 * layouts, each wrapped in its own binding class, alongside a RecyclerView, a SmartRefreshLayout
 * with a MaterialHeader, and a TitleBar. bind looks up six ids in order, wraps each include as
 * soon as its root is found, and builds the instance only when all six are present. An absent id
 * ends in a NullPointerException that names it. Both inflate methods inflate the layout and finish
 * through bind.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentGatewayMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a binding for the included empty layout, not a View, so its root and children are
   * reached through this object.
   */
  @NonNull
  public final LayoutGatewayEmptyViewBinding emptyView;

  @NonNull
  public final MaterialHeader header;

  /**
   * This is also a nested binding, which wraps the included mqtt_error_view layout.
   */
  @NonNull
  public final LayoutGatewayMqttErrorViewBinding mqttErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar tbNav;

  /**
   * The two nested bindings are passed in by their binding types. The argument order in bind's
   * return statement must follow this parameter list.
   */
  private FragmentGatewayMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGatewayEmptyViewBinding emptyView, @NonNull MaterialHeader header,
      @NonNull LayoutGatewayMqttErrorViewBinding mqttErrorView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.header = header;
    this.mqttErrorView = mqttErrorView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGatewayMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGatewayMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams and never attaches during inflation, so bind receives
    // the layout root. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_gateway_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGatewayMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with mqtt_error_view absent, empty_view and header have already been found and
    // empty_view wrapped. The break then leaves id at R.id.mqtt_error_view, which the message
    // names, and the last three lookups never run.
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Wraps the include before the remaining checks. An exception thrown by this call escapes
      // directly and does not reach the id-name message below.
      LayoutGatewayEmptyViewBinding binding_emptyView = LayoutGatewayEmptyViewBinding.bind(emptyView);

      id = R.id.header;
      MaterialHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mqtt_error_view;
      View mqttErrorView = ViewBindings.findChildViewById(rootView, id);
      if (mqttErrorView == null) {
        break missingId;
      }
      // This is wrapped the same way as empty_view, so both include fields are ready before the
      // plain views that follow are checked.
      LayoutGatewayMqttErrorViewBinding binding_mqttErrorView = LayoutGatewayMqttErrorViewBinding.bind(mqttErrorView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the root of the passed tree
      // to be a ConstraintLayout.
      return new FragmentGatewayMainBinding((ConstraintLayout) rootView, binding_emptyView, header,
          binding_mqttErrorView, recyclerView, refreshLayout, tbNav);
    }
    // Resolves the id of the absent view into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
