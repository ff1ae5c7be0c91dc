/*
 * Binds the layout_blue_whale_alert layout, whose LinearLayoutCompat root has no children that
 * need lookup, so the holder carries only the root. inflate builds the tree, and bind just
 * null-checks and casts it.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.briberen.coldchain.R;

public final class LayoutBlueWhaleAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private LayoutBlueWhaleAlertBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlueWhaleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlueWhaleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_blue_whale_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlueWhaleAlertBinding bind(@NonNull View rootView) {
    // With no child lookups there is no labeled block. This explicit check gives a null root its
    // own NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new LayoutBlueWhaleAlertBinding((LinearLayoutCompat) rootView);
  }
}
