/*
 * Holds typed references to the views of the activity_qrscan layout: a ConstraintLayout root with
 * a flashlight ImageView, a camera PreviewView, a TitleBar and a ViewfinderView. Both inflate
 * overloads end in bind, and callers can also call bind directly on an already inflated root. bind
 * looks up every required child and stops with a NullPointerException that names the first ID it
 * cannot find. All fields are final and are set once in the private constructor, so an instance
 * never points at a partly bound layout.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.view.viewfinderview.ViewfinderView;
import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityQrscanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityQrscanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlashlight,
      @NonNull PreviewView previewView, @NonNull TitleBar tbNav,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivFlashlight = ivFlashlight;
    this.previewView = previewView;
    this.tbNav = tbNav;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrscanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the only attach is the one below, and it runs only when asked.
    View root = inflater.inflate(R.layout.activity_qrscan, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; inflate(inflater) passes null with
      // false, so that overload never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrscanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the missing
    // view's ID. Lookups run in the listed order and stop at the first miss.
    missingId: {
      id = R.id.ivFlashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityQrscanBinding((ConstraintLayout) rootView, ivFlashlight, previewView,
          tbNav, viewfinderView);
    }
    // getResourceName turns the numeric ID into its full resource name. If only previewView is
    // absent, the flashlight lookup succeeds, id is R.id.previewView at the break, and the message
    // ends in id/previewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
