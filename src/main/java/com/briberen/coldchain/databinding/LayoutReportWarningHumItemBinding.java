/*
 * Binds a warning section layout: a root ConstraintLayout holding a title TextView, a plain View
 * and four nested sub-rows. Each sub-row is wrapped in its own LayoutReportWaringSubItemBinding.
 * inflate creates the section and passes its root to bind. bind finds each sub_N container under
 * the root and binds it at once, so a sub-row's seven views are validated before the next
 * container is searched. Instances only hold the resulting references.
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

public final class LayoutReportWarningHumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the sub_0 container. Its view fields are resolved relative to that
   * container only, so they stay distinct from those of sub1 to sub3 even though all four rows use
   * the same ids.
   */
  @NonNull
  public final LayoutReportWaringSubItemBinding sub0;

  @NonNull
  public final LayoutReportWaringSubItemBinding sub1;

  @NonNull
  public final LayoutReportWaringSubItemBinding sub2;

  @NonNull
  public final LayoutReportWaringSubItemBinding sub3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private LayoutReportWarningHumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutReportWaringSubItemBinding sub0,
      @NonNull LayoutReportWaringSubItemBinding sub1,
      @NonNull LayoutReportWaringSubItemBinding sub2,
      @NonNull LayoutReportWaringSubItemBinding sub3, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.sub0 = sub0;
    this.sub1 = sub1;
    this.sub2 = sub2;
    this.sub3 = sub3;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportWarningHumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportWarningHumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root, and attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_report_warning_hum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportWarningHumItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing container breaks out with id set to sub_0. A container that exists but lacks an
      // inner view instead throws from the nested bind, naming the inner id.
      id = R.id.sub_0;
      View sub0 = ViewBindings.findChildViewById(rootView, id);
      if (sub0 == null) {
        break missingId;
      }
      // The nested bind runs before sub_1 is looked up. So if sub_0 lacks tv_time and sub_1 is
      // absent entirely, the error names tv_time.
      LayoutReportWaringSubItemBinding binding_sub0 = LayoutReportWaringSubItemBinding.bind(sub0);

      id = R.id.sub_1;
      View sub1 = ViewBindings.findChildViewById(rootView, id);
      if (sub1 == null) {
        break missingId;
      }
      LayoutReportWaringSubItemBinding binding_sub1 = LayoutReportWaringSubItemBinding.bind(sub1);

      id = R.id.sub_2;
      View sub2 = ViewBindings.findChildViewById(rootView, id);
      if (sub2 == null) {
        break missingId;
      }
      LayoutReportWaringSubItemBinding binding_sub2 = LayoutReportWaringSubItemBinding.bind(sub2);

      id = R.id.sub_3;
      View sub3 = ViewBindings.findChildViewById(rootView, id);
      if (sub3 == null) {
        break missingId;
      }
      LayoutReportWaringSubItemBinding binding_sub3 = LayoutReportWaringSubItemBinding.bind(sub3);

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

      // The cast requires a ConstraintLayout root, and a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutReportWarningHumItemBinding((ConstraintLayout) rootView, binding_sub0,
          binding_sub1, binding_sub2, binding_sub3, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
