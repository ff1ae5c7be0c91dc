/*
 * Binds the warning sub-row layout, whose root is a LinearLayout, to seven TextViews held in
 * public final fields. It works standalone through the inflate overloads, and also nested: the two
 * warning section bindings in this package call its bind on each sub_N container they find. bind
 * searches only beneath the view it is given, so several sub-rows inside one section can reuse the
 * same ids without colliding.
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

public final class LayoutReportWaringSubItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind's cast requires the given root to be one. A nested sub_N
   * container of another type makes the enclosing section's bind fail with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvThreshold;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind with all seven views already found and non-null.
   */
  private LayoutReportWaringSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarm, @NonNull TextView tvCount, @NonNull TextView tvDuration,
      @NonNull TextView tvRange, @NonNull TextView tvStatus, @NonNull TextView tvThreshold,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAlarm = tvAlarm;
    this.tvCount = tvCount;
    this.tvDuration = tvDuration;
    this.tvRange = tvRange;
    this.tvStatus = tvStatus;
    this.tvThreshold = tvThreshold;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportWaringSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportWaringSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params suited to it, while
    // attaching stays manual. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_report_waring_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportWaringSubItemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order below, and the first one not found ends the search. In a nested
    // call, the resulting exception names that inner id, such as tv_status, rather than the sub_N
    // container that holds it.
    missingId: {
      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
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

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_threshold;
      TextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvThreshold == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast here decides whether a nested container is accepted, so changing the sub-row root
      // type breaks both section bindings.
      return new LayoutReportWaringSubItemBinding((LinearLayout) rootView, tvAlarm, tvCount,
          tvDuration, tvRange, tvStatus, tvThreshold, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
