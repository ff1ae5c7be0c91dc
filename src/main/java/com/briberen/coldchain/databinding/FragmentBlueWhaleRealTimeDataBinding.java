/*
 * Holds direct references to the views with ids that the fragment_blue_whale_real_time_data layout
 * needs, so callers read fields instead of repeating findViewById lookups. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated tree straight to bind. bind resolves all 24 views in a fixed order and builds an
 * instance only once every one is found. The private constructor is called only from bind, so each
 * public field is non-null for the life of the instance. The root of the tree must be a
 * RelativeLayout, because bind casts it.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentBlueWhaleRealTimeDataBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class, so getRoot can hand it out without callers
   * needing a cast from View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and set once in the constructor, so a binding always points
   * at the views of one inflated tree; after the layout is inflated again, a new binding has to be
   * made for the new views.
   */
  @NonNull
  public final TextView blueWhaleRealTimeDeviceId;

  @NonNull
  public final TextView blueWhaleRealTimeDeviceIdContent;

  @NonNull
  public final TextView blueWhaleRealTimeOrderId;

  @NonNull
  public final TextView blueWhaleRealTimeOrderIdContent;

  @NonNull
  public final ScrollView blueWhaleSlContent;

  @NonNull
  public final Button btnBlueWhaleData;

  @NonNull
  public final Button btnProbeData;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final MaterialEditText etMac;

  @NonNull
  public final AAChartView humChartView;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llChartView;

  @NonNull
  public final LinearLayout llProbeChart;

  @NonNull
  public final LinearLayout llRealTimeContent;

  @NonNull
  public final LinearLayout llRealTimeScan;

  @NonNull
  public final AAChartView probeChartView;

  @NonNull
  public final Button realTimeBtnSure;

  @NonNull
  public final LinearLayout switchChart;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final AAChartView tempChartView;

  @NonNull
  public final TextView tvHumTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsScan;

  /**
   * Only stores the references. Several parameters share a type (seven TextViews, five
   * LinearLayouts, three Buttons, three AAChartViews), so swapping two arguments in bind's return
   * statement would still compile but would wire fields to the wrong views; the order here must
   * match that call.
   */
  private FragmentBlueWhaleRealTimeDataBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView blueWhaleRealTimeDeviceId, @NonNull TextView blueWhaleRealTimeDeviceIdContent,
      @NonNull TextView blueWhaleRealTimeOrderId, @NonNull TextView blueWhaleRealTimeOrderIdContent,
      @NonNull ScrollView blueWhaleSlContent, @NonNull Button btnBlueWhaleData,
      @NonNull Button btnProbeData, @NonNull ConstraintLayout clOrder,
      @NonNull MaterialEditText etMac, @NonNull AAChartView humChartView, @NonNull ImageView ivMap,
      @NonNull ImageView ivScan, @NonNull LinearLayout llChartView, @NonNull LinearLayout llProbeChart,
      @NonNull LinearLayout llRealTimeContent, @NonNull LinearLayout llRealTimeScan,
      @NonNull AAChartView probeChartView, @NonNull Button realTimeBtnSure,
      @NonNull LinearLayout switchChart, @NonNull TitleBar tbNav, @NonNull AAChartView tempChartView,
      @NonNull TextView tvHumTips, @NonNull TextView tvTips, @NonNull TextView tvTipsScan) {
    this.rootView = rootView;
    this.blueWhaleRealTimeDeviceId = blueWhaleRealTimeDeviceId;
    this.blueWhaleRealTimeDeviceIdContent = blueWhaleRealTimeDeviceIdContent;
    this.blueWhaleRealTimeOrderId = blueWhaleRealTimeOrderId;
    this.blueWhaleRealTimeOrderIdContent = blueWhaleRealTimeOrderIdContent;
    this.blueWhaleSlContent = blueWhaleSlContent;
    this.btnBlueWhaleData = btnBlueWhaleData;
    this.btnProbeData = btnProbeData;
    this.clOrder = clOrder;
    this.etMac = etMac;
    this.humChartView = humChartView;
    this.ivMap = ivMap;
    this.ivScan = ivScan;
    this.llChartView = llChartView;
    this.llProbeChart = llProbeChart;
    this.llRealTimeContent = llRealTimeContent;
    this.llRealTimeScan = llRealTimeScan;
    this.probeChartView = probeChartView;
    this.realTimeBtnSure = realTimeBtnSure;
    this.switchChart = switchChart;
    this.tbNav = tbNav;
    this.tempChartView = tempChartView;
    this.tvHumTips = tvHumTips;
    this.tvTips = tvTips;
    this.tvTipsScan = tvTipsScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding with the covariant RelativeLayout type, the same object that bind
    // received as rootView.
    return rootView;
  }

  @NonNull
  public static FragmentBlueWhaleRealTimeDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the inflated root gets no LayoutParams from a parent and
    // nothing is attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlueWhaleRealTimeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root's layout_
    // attributes become LayoutParams of the parent's type; attaching is done separately below so
    // that the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_blue_whale_real_time_data, parent, false);
    // A true attachToParent requires a non-null parent, since a null parent reaches addView and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlueWhaleRealTimeDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its resource id into id before searching, so a break leaves id naming
    // exactly the view that was not found. The lookup order decides which view is reported when
    // several are absent: if both et_mac and tv_tips are gone, the message names et_mac, because
    // it is checked ninth and tv_tips twenty-third.
    missingId: {
      id = R.id.blue_whale_real_time_device_id;
      // findChildViewById returns null rather than throwing when no view under rootView carries
      // the id, and the null checks depend on that.
      TextView blueWhaleRealTimeDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleRealTimeDeviceId == null) {
        break missingId;
      }

      id = R.id.blue_whale_real_time_device_id_content;
      TextView blueWhaleRealTimeDeviceIdContent = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleRealTimeDeviceIdContent == null) {
        break missingId;
      }

      id = R.id.blue_whale_real_time_order_id;
      TextView blueWhaleRealTimeOrderId = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleRealTimeOrderId == null) {
        break missingId;
      }

      id = R.id.blue_whale_real_time_order_id_content;
      TextView blueWhaleRealTimeOrderIdContent = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleRealTimeOrderIdContent == null) {
        break missingId;
      }

      id = R.id.blue_whale_sl_content;
      ScrollView blueWhaleSlContent = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleSlContent == null) {
        break missingId;
      }

      id = R.id.btn_blue_whale_data;
      Button btnBlueWhaleData = ViewBindings.findChildViewById(rootView, id);
      if (btnBlueWhaleData == null) {
        break missingId;
      }

      id = R.id.btn_probe_data;
      Button btnProbeData = ViewBindings.findChildViewById(rootView, id);
      if (btnProbeData == null) {
        break missingId;
      }

      id = R.id.cl_order;
      ConstraintLayout clOrder = ViewBindings.findChildViewById(rootView, id);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.et_mac;
      MaterialEditText etMac = ViewBindings.findChildViewById(rootView, id);
      if (etMac == null) {
        break missingId;
      }

      id = R.id.hum_chart_view;
      // The lookup's generic return is cast by this assignment, so a view that has this id but is
      // not an AAChartView fails here with a ClassCastException rather than with the missing-view
      // message.
      AAChartView humChartView = ViewBindings.findChildViewById(rootView, id);
      if (humChartView == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ll_chart_view;
      LinearLayout llChartView = ViewBindings.findChildViewById(rootView, id);
      if (llChartView == null) {
        break missingId;
      }

      id = R.id.ll_probe_chart;
      LinearLayout llProbeChart = ViewBindings.findChildViewById(rootView, id);
      if (llProbeChart == null) {
        break missingId;
      }

      id = R.id.ll_real_time_content;
      LinearLayout llRealTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (llRealTimeContent == null) {
        break missingId;
      }

      id = R.id.ll_real_time_scan;
      LinearLayout llRealTimeScan = ViewBindings.findChildViewById(rootView, id);
      if (llRealTimeScan == null) {
        break missingId;
      }

      id = R.id.probe_chart_view;
      AAChartView probeChartView = ViewBindings.findChildViewById(rootView, id);
      if (probeChartView == null) {
        break missingId;
      }

      id = R.id.real_time_btn_sure;
      Button realTimeBtnSure = ViewBindings.findChildViewById(rootView, id);
      if (realTimeBtnSure == null) {
        break missingId;
      }

      id = R.id.switch_chart;
      LinearLayout switchChart = ViewBindings.findChildViewById(rootView, id);
      if (switchChart == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.temp_chart_view;
      AAChartView tempChartView = ViewBindings.findChildViewById(rootView, id);
      if (tempChartView == null) {
        break missingId;
      }

      id = R.id.tv_hum_tips;
      TextView tvHumTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHumTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_scan;
      TextView tvTipsScan = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsScan == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast assumes the root of the passed tree
      // is a RelativeLayout; a tree with any other root type throws ClassCastException here.
      return new FragmentBlueWhaleRealTimeDataBinding((RelativeLayout) rootView,
          blueWhaleRealTimeDeviceId, blueWhaleRealTimeDeviceIdContent, blueWhaleRealTimeOrderId,
          blueWhaleRealTimeOrderIdContent, blueWhaleSlContent, btnBlueWhaleData, btnProbeData,
          clOrder, etMac, humChartView, ivMap, ivScan, llChartView, llProbeChart, llRealTimeContent,
          llRealTimeScan, probeChartView, realTimeBtnSure, switchChart, tbNav, tempChartView,
          tvHumTips, tvTips, tvTipsScan);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the error
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a field declared non-null could not be filled. The
    // message is the fixed prefix joined to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
