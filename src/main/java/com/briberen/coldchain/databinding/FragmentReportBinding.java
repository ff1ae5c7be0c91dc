/*
 * Holds typed references to the children of the fragment_report layout. These include two
 * AAChartView charts, a loading indicator, two scroll containers, a print button, a title bar, a
 * time label and six included sub-layouts exposed as their own binding objects. The inflate
 * overloads build the tree and pass its root to bind, which looks up all fourteen children in a
 * fixed order and wraps each included root with its nested bind as soon as it is found. The holder
 * is built only when every lookup succeeds; the first missing ID ends the work with a
 * NullPointerException naming it.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.ARCLoadingView;

public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * alarmHumItem and alarmItem use different binding types, so each exposes only the children of
   * its own included layout.
   */
  @NonNull
  public final LayoutReportWarningHumItemBinding alarmHumItem;

  @NonNull
  public final LayoutReportWarningItemBinding alarmItem;

  @NonNull
  public final AppCompatButton btnPrint;

  /**
   * chartView and chartViewHumidity are separate instances of the same class, found under
   * chart_view and chart_view_humidity.
   */
  @NonNull
  public final AAChartView chartView;

  @NonNull
  public final AAChartView chartViewHumidity;

  @NonNull
  public final LayoutReportDeviceItemBinding deviceItem;

  @NonNull
  public final HorizontalScrollView hScroll;

  @NonNull
  public final ARCLoadingView loading;

  @NonNull
  public final LayoutReportOrderItemBinding orderItem;

  @NonNull
  public final LayoutReportPreviewItemBinding previewItem;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutReportAlarmStatusItemBinding statusItem;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final TextView tvCreateTime;

  /**
   * Private, so instances come only from bind and every field is set once, non-null.
   */
  private FragmentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutReportWarningHumItemBinding alarmHumItem,
      @NonNull LayoutReportWarningItemBinding alarmItem, @NonNull AppCompatButton btnPrint,
      @NonNull AAChartView chartView, @NonNull AAChartView chartViewHumidity,
      @NonNull LayoutReportDeviceItemBinding deviceItem, @NonNull HorizontalScrollView hScroll,
      @NonNull ARCLoadingView loading, @NonNull LayoutReportOrderItemBinding orderItem,
      @NonNull LayoutReportPreviewItemBinding previewItem, @NonNull NestedScrollView scrollView,
      @NonNull LayoutReportAlarmStatusItemBinding statusItem, @NonNull TitleBar tbNav,
      @NonNull TextView tvCreateTime) {
    this.rootView = rootView;
    this.alarmHumItem = alarmHumItem;
    this.alarmItem = alarmItem;
    this.btnPrint = btnPrint;
    this.chartView = chartView;
    this.chartViewHumidity = chartViewHumidity;
    this.deviceItem = deviceItem;
    this.hScroll = hScroll;
    this.loading = loading;
    this.orderItem = orderItem;
    this.previewItem = previewItem;
    this.scrollView = scrollView;
    this.statusItem = statusItem;
    this.tbNav = tbNav;
    this.tvCreateTime = tvCreateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so bind always receives the layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      id = R.id.alarm_hum_item;
      // Included layouts are fetched as plain View and then wrapped. An exception from the nested
      // bind propagates at once, skipping every later lookup.
      View alarmHumItem = ViewBindings.findChildViewById(rootView, id);
      if (alarmHumItem == null) {
        break missingId;
      }
      LayoutReportWarningHumItemBinding binding_alarmHumItem = LayoutReportWarningHumItemBinding.bind(alarmHumItem);

      id = R.id.alarm_item;
      View alarmItem = ViewBindings.findChildViewById(rootView, id);
      if (alarmItem == null) {
        break missingId;
      }
      LayoutReportWarningItemBinding binding_alarmItem = LayoutReportWarningItemBinding.bind(alarmItem);

      id = R.id.btn_print;
      AppCompatButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      // Example: if chart_view is absent, alarm_hum_item, alarm_item and btn_print have already
      // been found and bound, the break fires here and the message names chart_view. No holder is
      // constructed, so those earlier results are discarded.
      id = R.id.chart_view;
      AAChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.chart_view_humidity;
      AAChartView chartViewHumidity = ViewBindings.findChildViewById(rootView, id);
      if (chartViewHumidity == null) {
        break missingId;
      }

      id = R.id.device_item;
      View deviceItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceItem == null) {
        break missingId;
      }
      LayoutReportDeviceItemBinding binding_deviceItem = LayoutReportDeviceItemBinding.bind(deviceItem);

      // hScroll is a HorizontalScrollView, distinct from the NestedScrollView held in scrollView.
      id = R.id.h_scroll;
      HorizontalScrollView hScroll = ViewBindings.findChildViewById(rootView, id);
      if (hScroll == null) {
        break missingId;
      }

      id = R.id.loading;
      ARCLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.order_item;
      View orderItem = ViewBindings.findChildViewById(rootView, id);
      if (orderItem == null) {
        break missingId;
      }
      LayoutReportOrderItemBinding binding_orderItem = LayoutReportOrderItemBinding.bind(orderItem);

      id = R.id.preview_item;
      View previewItem = ViewBindings.findChildViewById(rootView, id);
      if (previewItem == null) {
        break missingId;
      }
      LayoutReportPreviewItemBinding binding_previewItem = LayoutReportPreviewItemBinding.bind(previewItem);

      // Found under the ID scrollView, which keeps its camel-case name in the field.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_item;
      View statusItem = ViewBindings.findChildViewById(rootView, id);
      if (statusItem == null) {
        break missingId;
      }
      LayoutReportAlarmStatusItemBinding binding_statusItem = LayoutReportAlarmStatusItemBinding.bind(statusItem);

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new FragmentReportBinding((ConstraintLayout) rootView, binding_alarmHumItem,
          binding_alarmItem, btnPrint, chartView, chartViewHumidity, binding_deviceItem, hScroll,
          loading, binding_orderItem, binding_previewItem, scrollView, binding_statusItem, tbNav,
          tvCreateTime);
    }
    // id still holds the ID that failed, and getResourceName turns it into package:type/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
