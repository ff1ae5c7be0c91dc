/*
 * Binds the report preview row layout: a root ConstraintLayout plus sixteen TextViews and one
 * plain View, each held in a public final field. The inflate overloads create the row from its
 * layout resource and hand its root to bind, which also serves rows inflated elsewhere. bind
 * resolves the seventeen children in a fixed order and builds the binding only once all of them
 * are found. Otherwise it throws an exception naming the first absent id.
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

public final class LayoutReportPreviewItemBinding implements ViewBinding {
  /**
   * Kept apart from the child fields and exposed only through getRoot, typed as ConstraintLayout
   * so callers can use its layout methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAveHum;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndTemp;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFirstAlarm;

  @NonNull
  public final TextView tvFirstHumAlarm;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMaxHum;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinHum;

  @NonNull
  public final TextView tvMkt;

  @NonNull
  public final TextView tvStartTemp;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View rather than a TextView, so any view class with this id passes the
   * lookup in bind.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to obtain an instance, and every view handed in has already
   * been checked for null.
   */
  private LayoutReportPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAveHum, @NonNull TextView tvAverage, @NonNull TextView tvCount,
      @NonNull TextView tvDuration, @NonNull TextView tvEndTemp, @NonNull TextView tvEndTime,
      @NonNull TextView tvFirstAlarm, @NonNull TextView tvFirstHumAlarm, @NonNull TextView tvMax,
      @NonNull TextView tvMaxHum, @NonNull TextView tvMin, @NonNull TextView tvMinHum,
      @NonNull TextView tvMkt, @NonNull TextView tvStartTemp, @NonNull TextView tvStartTime,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvAveHum = tvAveHum;
    this.tvAverage = tvAverage;
    this.tvCount = tvCount;
    this.tvDuration = tvDuration;
    this.tvEndTemp = tvEndTemp;
    this.tvEndTime = tvEndTime;
    this.tvFirstAlarm = tvFirstAlarm;
    this.tvFirstHumAlarm = tvFirstHumAlarm;
    this.tvMax = tvMax;
    this.tvMaxHum = tvMaxHum;
    this.tvMin = tvMin;
    this.tvMinHum = tvMinHum;
    this.tvMkt = tvMkt;
    this.tvStartTemp = tvStartTemp;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent. The root gets default layout params and stays detached,
    // which suits a caller that attaches the view itself later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root, while attaching stays a
    // separate step. When attachToParent is true, parent must be non-null, since addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.layout_report_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportPreviewItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failed id. For example, if both tv_count and tv_mkt were absent, the break
    // happens at tv_count and the message names tv_count, because tv_mkt is never searched.
    missingId: {
      id = R.id.tv_ave_hum;
      // findChildViewById returns null when no child under rootView carries the id. A view that
      // carries the id but is not a TextView fails on assignment instead of reaching the null
      // check.
      TextView tvAveHum = ViewBindings.findChildViewById(rootView, id);
      if (tvAveHum == null) {
        break missingId;
      }

      id = R.id.tv_average;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end_temp;
      TextView tvEndTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTemp == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_first_alarm;
      TextView tvFirstAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstAlarm == null) {
        break missingId;
      }

      id = R.id.tv_first_hum_alarm;
      TextView tvFirstHumAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstHumAlarm == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_max_hum;
      TextView tvMaxHum = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHum == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_min_hum;
      TextView tvMinHum = ViewBindings.findChildViewById(rootView, id);
      if (tvMinHum == null) {
        break missingId;
      }

      id = R.id.tv_mkt;
      TextView tvMkt = ViewBindings.findChildViewById(rootView, id);
      if (tvMkt == null) {
        break missingId;
      }

      id = R.id.tv_start_temp;
      TextView tvStartTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTemp == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and any other root type throws
      // a ClassCastException here rather than the missing-view error.
      return new LayoutReportPreviewItemBinding((ConstraintLayout) rootView, tvAveHum, tvAverage,
          tvCount, tvDuration, tvEndTemp, tvEndTime, tvFirstAlarm, tvFirstHumAlarm, tvMax, tvMaxHum,
          tvMin, tvMinHum, tvMkt, tvStartTemp, tvStartTime, tvTitle, vLine);
    }
    // The resource name, such as "com.briberen.coldchain:id/tv_mkt", identifies the missing view
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
