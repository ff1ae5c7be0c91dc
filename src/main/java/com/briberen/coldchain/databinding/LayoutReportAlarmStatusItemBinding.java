/*
 * Binds the layout_report_alarm_status_item layout, a ConstraintLayout with two ImageViews, three
 * TextViews and a line view, to typed public fields. Both inflate overloads end in bind. bind
 * looks each child up by id in a fixed order and throws NullPointerException naming the first one
 * absent. Instances come only from bind through the private constructor, so every field refers to
 * a view found under the root.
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

public final class LayoutReportAlarmStatusItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlarmStatus;

  @NonNull
  public final ImageView ivAlarmStatusHum;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Arguments are positional and several share a type, so their order must match the call in bind
   * exactly.
   */
  private LayoutReportAlarmStatusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlarmStatus, @NonNull ImageView ivAlarmStatusHum,
      @NonNull TextView tvHumidity, @NonNull TextView tvTemp, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAlarmStatus = ivAlarmStatus;
    this.ivAlarmStatusHum = ivAlarmStatusHum;
    this.tvHumidity = tvHumidity;
    this.tvTemp = tvTemp;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportAlarmStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportAlarmStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout. The branch below adds it and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_report_alarm_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportAlarmStatusItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // There are six required lookups, and each sets id before searching so the exception can name
    // the view that failed.
    missingId: {
      id = R.id.iv_alarm_status;
      // findChildViewById is generic, and the assignment casts its result to ImageView. A view of
      // the wrong type under this id throws ClassCastException instead of breaking out.
      ImageView ivAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmStatus == null) {
        break missingId;
      }

      id = R.id.iv_alarm_status_hum;
      ImageView ivAlarmStatusHum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmStatusHum == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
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

      return new LayoutReportAlarmStatusItemBinding((ConstraintLayout) rootView, ivAlarmStatus,
          ivAlarmStatusHum, tvHumidity, tvTemp, tvTitle, vLine);
    }
    // For example, when v_line is absent, the five views found before it are dropped. id, still
    // R.id.v_line, becomes the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
