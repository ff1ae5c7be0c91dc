/*
 * Binds the layout_receive_edit_item layout, a ConstraintLayout holding a divider view, a
 * MaterialEditText and a title TextView, to typed public fields. inflate creates the view tree and
 * hands its root to bind. bind is the only caller of the private constructor, so every instance
 * has all three children present.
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
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class LayoutReceiveEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * The field is typed as the XUI MaterialEditText, so the view found under et_info must be of
   * that class. Otherwise the assignment in bind fails with ClassCastException rather than
   * breaking out.
   */
  @NonNull
  public final MaterialEditText etInfo;

  @NonNull
  public final TextView tvTitle;

  private LayoutReceiveEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull MaterialEditText etInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.etInfo = etInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiveEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiveEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only for layout parameters. Attaching is done separately below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_receive_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiveEditItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in field order: bottomLine, then et_info, then tv_title. The first one missing
    // ends the block, so only its id is reported even if later ones are absent too.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.et_info;
      MaterialEditText etInfo = ViewBindings.findChildViewById(rootView, id);
      if (etInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutReceiveEditItemBinding((ConstraintLayout) rootView, bottomLine, etInfo,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
