/*
 * Binds the layout_report_device_item layout, a ConstraintLayout holding ten text views and a line
 * view, to typed public fields. inflate creates the tree and passes its root to bind. bind
 * resolves all eleven children by id in a fixed order and calls the private constructor only after
 * each lookup succeeds. The binding keeps only view references, and its public fields are final
 * and set once.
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

public final class LayoutReportDeviceItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot(). No public field refers to it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvDeviceMode;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUnitHum;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vLine;

  /**
   * There are ten TextView parameters in a row, so the compiler cannot catch two swapped
   * arguments. The order here, in the field list and in bind's constructor call must stay aligned.
   */
  private LayoutReportDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBattery, @NonNull TextView tvDelay, @NonNull TextView tvDeviceMode,
      @NonNull TextView tvInterval, @NonNull TextView tvMac, @NonNull TextView tvStart,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit, @NonNull TextView tvUnitHum,
      @NonNull TextView tvVersion, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvBattery = tvBattery;
    this.tvDelay = tvDelay;
    this.tvDeviceMode = tvDeviceMode;
    this.tvInterval = tvInterval;
    this.tvMac = tvMac;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvUnitHum = tvUnitHum;
    this.tvVersion = tvVersion;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters.
    // The branch below attaches it and requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_report_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportDeviceItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step sets id, searches the root and breaks on null. The checks run in the order
    // written, so the first absent child is the one reported.
    missingId: {
      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_device_mode;
      TextView tvDeviceMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMode == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_unit_hum;
      TextView tvUnitHum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitHum == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_line;
      // vLine is typed as a plain View, so any view type under v_line passes. The TextView
      // lookups, by contrast, throw ClassCastException on a type mismatch.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // This point is reached only when all eleven lookups found a view, which is what backs the
      // @NonNull on every field.
      return new LayoutReportDeviceItemBinding((ConstraintLayout) rootView, tvBattery, tvDelay,
          tvDeviceMode, tvInterval, tvMac, tvStart, tvTitle, tvUnit, tvUnitHum, tvVersion, vLine);
    }
    // For example, a missing tv_unit leaves id at R.id.tv_unit and drops the seven views found
    // before it. getResourceName then yields the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
