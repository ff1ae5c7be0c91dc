/*
 * Binds the layout_receive_tag_record_item layout, a ConstraintLayout row with a divider view, an
 * ImageView and eleven TextViews, to typed public fields. inflate creates the tree and passes its
 * root to bind. bind looks up all thirteen children by id one after another and builds the
 * instance only after every lookup succeeds. The private constructor just stores the references,
 * so a binding holds no state besides the views and does no work after bind returns.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;

public final class LayoutReceiveTagRecordItemBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot(). No public field points to it, so callers
   * reach the container only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAlarmHum;

  @NonNull
  public final TextView tvAvaMkt;

  @NonNull
  public final TextView tvChart;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityAve;

  @NonNull
  public final TextView tvIsUpload;

  @NonNull
  public final TextView tvMaxMin;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments follow the same order as the fields and as the lookups in bind. Many share the type
   * TextView, so swapping two here would still compile and would silently mix up the views.
   */
  private LayoutReceiveTagRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView ivRight, @NonNull TextView tvAlarm,
      @NonNull TextView tvAlarmHum, @NonNull TextView tvAvaMkt, @NonNull TextView tvChart,
      @NonNull TextView tvCount, @NonNull TextView tvHumidity, @NonNull TextView tvHumidityAve,
      @NonNull TextView tvIsUpload, @NonNull TextView tvMaxMin, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivRight = ivRight;
    this.tvAlarm = tvAlarm;
    this.tvAlarmHum = tvAlarmHum;
    this.tvAvaMkt = tvAvaMkt;
    this.tvChart = tvChart;
    this.tvCount = tvCount;
    this.tvHumidity = tvHumidity;
    this.tvHumidityAve = tvHumidityAve;
    this.tvIsUpload = tvIsUpload;
    this.tvMaxMin = tvMaxMin;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiveTagRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiveTagRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater. The view is attached by the branch
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_receive_tag_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiveTagRecordItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each lookup sets id first, then breaks out if the view is absent. With thirteen required
    // children, the first missing one in this order is the one reported, even if others are absent
    // too.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_right;
      // The generic result is cast to ImageView on assignment. A view of another type under
      // iv_right therefore throws ClassCastException rather than breaking out.
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_hum;
      TextView tvAlarmHum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHum == null) {
        break missingId;
      }

      id = R.id.tv_ava_mkt;
      TextView tvAvaMkt = ViewBindings.findChildViewById(rootView, id);
      if (tvAvaMkt == null) {
        break missingId;
      }

      id = R.id.tv_chart;
      TextView tvChart = ViewBindings.findChildViewById(rootView, id);
      if (tvChart == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_humidity_ave;
      TextView tvHumidityAve = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityAve == null) {
        break missingId;
      }

      id = R.id.tv_isUpload;
      TextView tvIsUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvIsUpload == null) {
        break missingId;
      }

      id = R.id.tv_max_min;
      TextView tvMaxMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxMin == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This point is reached only when all thirteen lookups returned non-null, which is what
      // backs the @NonNull on every public field.
      return new LayoutReceiveTagRecordItemBinding((ConstraintLayout) rootView, bottomLine, ivRight,
          tvAlarm, tvAlarmHum, tvAvaMkt, tvChart, tvCount, tvHumidity, tvHumidityAve, tvIsUpload,
          tvMaxMin, tvTime, tvTitle);
    }
    // For example, if tv_max_min is absent, the ten views found before it are discarded. id still
    // holds R.id.tv_max_min, and the message carries its resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
