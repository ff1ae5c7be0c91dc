/*
 * Wraps a layout whose only bound view is its LinearLayoutCompat root, so bind just checks and
 * casts that root.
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

public final class LayoutTryAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    private LayoutTryAlertBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTryAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTryAlertBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; the root joins it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_try_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTryAlertBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException naming the parameter, and any root that is not a
        // LinearLayoutCompat fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutTryAlertBinding((LinearLayoutCompat) rootView);
    }
}
