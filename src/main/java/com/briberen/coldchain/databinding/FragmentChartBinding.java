/*
 * Binds the fragment_chart layout. bind looks up eight views by id and, only when all are present,
 * builds an instance whose public fields hold them, with the ConstraintLayout root exposed through
 * getRoot. Both inflate methods inflate the layout and end in bind, so inflating and binding an
 * existing tree run the same checks.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.ARCLoadingView;

public final class FragmentChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGoReport;

  @NonNull
  public final AAChartView chartView;

  @NonNull
  public final AAChartView humidityChartView;

  @NonNull
  public final ARCLoadingView loading;

  @NonNull
  public final ScrollView scrContent;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two AAChartView parameters sit side by side, as do the two TextViews, so swapping them in
   * bind's return statement would compile silently; the order must match that call.
   */
  private FragmentChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGoReport, @NonNull AAChartView chartView,
      @NonNull AAChartView humidityChartView, @NonNull ARCLoadingView loading,
      @NonNull ScrollView scrContent, @NonNull TitleBar tbNav, @NonNull TextView tvLoading,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGoReport = btnGoReport;
    this.chartView = chartView;
    this.humidityChartView = humidityChartView;
    this.loading = loading;
    this.scrContent = scrContent;
    this.tbNav = tbNav;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent LayoutParams and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root's LayoutParams match the parent's type. Attaching
    // happens afterwards and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // When several views are absent, the first in this order is reported. For example, if loading
    // and tv_title are both gone, the error names loading, since it is the fourth of eight
    // lookups.
    missingId: {
      id = R.id.btn_go_report;
      AppCompatButton btnGoReport = ViewBindings.findChildViewById(rootView, id);
      if (btnGoReport == null) {
        break missingId;
      }

      id = R.id.chart_view;
      AAChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.humidity_chart_view;
      AAChartView humidityChartView = ViewBindings.findChildViewById(rootView, id);
      if (humidityChartView == null) {
        break missingId;
      }

      id = R.id.loading;
      ARCLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.scr_content;
      ScrollView scrContent = ViewBindings.findChildViewById(rootView, id);
      if (scrContent == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a tree whose root is another class throws
      // ClassCastException instead of the missing-view error.
      return new FragmentChartBinding((ConstraintLayout) rootView, btnGoReport, chartView,
          humidityChartView, loading, scrContent, tbNav, tvLoading, tvTitle);
    }
    // Converts the failing id into its package:type/entry name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
