/*
 * Binds the larger warning section layout: a root ConstraintLayout with a title TextView, a plain
 * View and eight nested sub-rows, each wrapped in a LayoutReportWaringSubItemBinding. The inflate
 * overloads create the section from its layout resource and hand the root to bind. bind searches
 * for sub_0 through sub_7 in order and binds each container as soon as it is found. It then looks
 * up tv_title and v_line and only then creates the instance. A failure at any step throws before
 * any binding object for the section exists.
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

public final class LayoutReportWarningItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for sub_0, with its seven views resolved inside that container alone. The same
   * ids in the other seven containers therefore map to separate views.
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
  public final LayoutReportWaringSubItemBinding sub4;

  @NonNull
  public final LayoutReportWaringSubItemBinding sub5;

  @NonNull
  public final LayoutReportWaringSubItemBinding sub6;

  @NonNull
  public final LayoutReportWaringSubItemBinding sub7;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private, so only bind constructs instances, after all eight nested bindings and both direct
   * children have been resolved.
   */
  private LayoutReportWarningItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutReportWaringSubItemBinding sub0,
      @NonNull LayoutReportWaringSubItemBinding sub1,
      @NonNull LayoutReportWaringSubItemBinding sub2,
      @NonNull LayoutReportWaringSubItemBinding sub3,
      @NonNull LayoutReportWaringSubItemBinding sub4,
      @NonNull LayoutReportWaringSubItemBinding sub5,
      @NonNull LayoutReportWaringSubItemBinding sub6,
      @NonNull LayoutReportWaringSubItemBinding sub7, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.sub0 = sub0;
    this.sub1 = sub1;
    this.sub2 = sub2;
    this.sub3 = sub3;
    this.sub4 = sub4;
    this.sub5 = sub5;
    this.sub6 = sub6;
    this.sub7 = sub7;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportWarningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and is returned detached for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportWarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. Attaching is a separate step that requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_report_warning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportWarningItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every search so the error path can name the failing container.
      // Failures inside a found container surface from the nested bind instead, naming the inner
      // id.
      id = R.id.sub_0;
      View sub0 = ViewBindings.findChildViewById(rootView, id);
      if (sub0 == null) {
        break missingId;
      }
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

      id = R.id.sub_4;
      View sub4 = ViewBindings.findChildViewById(rootView, id);
      if (sub4 == null) {
        break missingId;
      }
      // Containers are handled strictly in index order. For example, if sub_4 lacks tv_range and
      // sub_6 is absent, the error names tv_range because the search never reaches sub_6.
      LayoutReportWaringSubItemBinding binding_sub4 = LayoutReportWaringSubItemBinding.bind(sub4);

      id = R.id.sub_5;
      View sub5 = ViewBindings.findChildViewById(rootView, id);
      if (sub5 == null) {
        break missingId;
      }
      LayoutReportWaringSubItemBinding binding_sub5 = LayoutReportWaringSubItemBinding.bind(sub5);

      id = R.id.sub_6;
      View sub6 = ViewBindings.findChildViewById(rootView, id);
      if (sub6 == null) {
        break missingId;
      }
      LayoutReportWaringSubItemBinding binding_sub6 = LayoutReportWaringSubItemBinding.bind(sub6);

      id = R.id.sub_7;
      View sub7 = ViewBindings.findChildViewById(rootView, id);
      if (sub7 == null) {
        break missingId;
      }
      LayoutReportWaringSubItemBinding binding_sub7 = LayoutReportWaringSubItemBinding.bind(sub7);

      // tv_title and v_line are checked only after all eight containers have bound, so a broken
      // sub-row is reported ahead of a missing title.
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

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here after every lookup has already succeeded.
      return new LayoutReportWarningItemBinding((ConstraintLayout) rootView, binding_sub0,
          binding_sub1, binding_sub2, binding_sub3, binding_sub4, binding_sub5, binding_sub6,
          binding_sub7, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
