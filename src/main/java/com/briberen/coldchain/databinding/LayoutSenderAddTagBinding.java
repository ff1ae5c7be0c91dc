/*
 * Binds the layout_sender_add_tag tree to typed fields: its LinearLayout root, a ButtonView for
 * adding a tag, and a LinearLayout container. The inflate overloads create the view tree and hand
 * it to bind. bind resolves the two children by id before calling the private constructor, so no
 * instance exists with a null field.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.button.ButtonView;

public final class LayoutSenderAddTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView btnAddTag;

  @NonNull
  public final LinearLayout containerTag;

  private LayoutSenderAddTagBinding(@NonNull LinearLayout rootView, @NonNull ButtonView btnAddTag,
      @NonNull LinearLayout containerTag) {
    this.rootView = rootView;
    this.btnAddTag = btnAddTag;
    this.containerTag = containerTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSenderAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's own layout params from the layout file are
    // not applied. The caller must place the returned root in a hierarchy and supply params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSenderAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sender_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSenderAddTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search, so after a break it still holds the id of the lookup
    // that returned null. With btn_add_tag found and container_tag missing, the message names
    // container_tag.
    missingId: {
      id = R.id.btn_add_tag;
      ButtonView btnAddTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTag == null) {
        break missingId;
      }

      id = R.id.container_tag;
      LinearLayout containerTag = ViewBindings.findChildViewById(rootView, id);
      if (containerTag == null) {
        break missingId;
      }

      return new LayoutSenderAddTagBinding((LinearLayout) rootView, btnAddTag, containerTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
