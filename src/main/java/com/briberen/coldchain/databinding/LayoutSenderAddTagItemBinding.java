/*
 * Binds the layout_sender_add_tag_item tree to typed fields: its ConstraintLayout root, a
 * MaterialEditText for a MAC value, and an ImageView used as a scan icon. inflate builds the view
 * tree and calls bind. bind looks up et_mac and then iv_scan, and only when both exist does it
 * build the instance through the private constructor.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class LayoutSenderAddTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialEditText etMac;

  @NonNull
  public final ImageView ivScan;

  private LayoutSenderAddTagItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialEditText etMac, @NonNull ImageView ivScan) {
    this.rootView = rootView;
    this.etMac = etMac;
    this.ivScan = ivScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSenderAddTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSenderAddTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sender_add_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any already inflated view, not only one produced by inflate here, provided the
   * view contains children with ids et_mac and iv_scan and is itself a ConstraintLayout. Otherwise
   * it throws NullPointerException for a missing child or ClassCastException for the wrong root.
   */
  @NonNull
  public static LayoutSenderAddTagItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_mac;
      MaterialEditText etMac = ViewBindings.findChildViewById(rootView, id);
      if (etMac == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      return new LayoutSenderAddTagItemBinding((ConstraintLayout) rootView, etMac, ivScan);
    }
    // If et_mac is missing, the block exits at the first check and iv_scan is never searched, so
    // the message reports et_mac even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
