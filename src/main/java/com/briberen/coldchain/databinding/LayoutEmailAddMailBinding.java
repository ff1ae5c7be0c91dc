/*
 * Binds the layout_email_add_mail layout, a LinearLayout holding an add button and an inner
 * LinearLayout container, into a holder that exposes both. inflate builds the tree and delegates
 * to bind. bind checks the button first and the container second, and throws with the name of the
 * first missing id.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;

public final class LayoutEmailAddMailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddTag;

  /**
   * Typed as LinearLayout, so the view found in bind is cast to that type. If the container is of
   * another type, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout containerEmail;

  private LayoutEmailAddMailBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddTag,
      @NonNull LinearLayout containerEmail) {
    this.rootView = rootView;
    this.btnAddTag = btnAddTag;
    this.containerEmail = containerEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmailAddMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only, and attaching happens in the addView call. attachToParent
   * true therefore needs a non-null parent.
   */
  @NonNull
  public static LayoutEmailAddMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_email_add_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmailAddMailBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_add_tag;
      Button btnAddTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTag == null) {
        break missingId;
      }

      id = R.id.container_email;
      LinearLayout containerEmail = ViewBindings.findChildViewById(rootView, id);
      if (containerEmail == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must itself be a LinearLayout for this
      // cast to pass.
      return new LayoutEmailAddMailBinding((LinearLayout) rootView, btnAddTag, containerEmail);
    }
    // For example, a layout with btn_add_tag but without container_email leaves id at
    // R.id.container_email, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
