/*
 * Gives typed access to a settings row built from a title, a switch and a bottom divider. Either
 * inflate overload creates the row from its layout resource and passes the root to bind. bind
 * looks up each child by id and builds the holder, and the root itself serves as both getRoot and
 * settingItem.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.briberen.coldchain.R;

public final class LayoutSettingSwitchItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final SwitchMaterial mySwitch;

    @NonNull
    public final ConstraintLayout settingItem;

    @NonNull
    public final TextView tvTitle;

    private LayoutSettingSwitchItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull View bottomLine, @NonNull SwitchMaterial mySwitch,
        @NonNull ConstraintLayout settingItem, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.mySwitch = mySwitch;
        this.settingItem = settingItem;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, and the root is added to it only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_setting_switch_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSettingSwitchItemBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves the id of the first missing view in "id".
        int id;
        missingId: {
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.my_switch;
            SwitchMaterial mySwitch = ViewBindings.findChildViewById(rootView, id);
            if (mySwitch == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so settingItem and getRoot return the same
            // view; a root that is not a ConstraintLayout fails here with ClassCastException.
            ConstraintLayout settingItem = (ConstraintLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutSettingSwitchItemBinding((ConstraintLayout) rootView, bottomLine,
                mySwitch, settingItem, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the exception
        // names the view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
