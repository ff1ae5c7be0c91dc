/*
 * Gives typed access to the TextViews of the item_gateway_tag layout. inflate builds the view
 * tree, and bind looks up each required child by id, failing on the first one that is absent. The
 * root ConstraintLayout also serves as gatewayMainContent, so that field and getRoot return the
 * same object.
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

public final class ItemGatewayTagBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * This is the same object as rootView; bind takes it by casting the root, not by an id lookup.
 */
@NonNull
public final ConstraintLayout gatewayMainContent;

@NonNull
public final TextView tvMac;

@NonNull
public final TextView tvRange;

@NonNull
public final TextView tvTemperature;

@NonNull
public final TextView tvTime;

@NonNull
public final TextView tvTray;

private ItemGatewayTagBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout gatewayMainContent, @NonNull TextView tvMac,
        @NonNull TextView tvRange, @NonNull TextView tvTemperature, @NonNull TextView tvTime,
        @NonNull TextView tvTray) {
    this.rootView = rootView;
    this.gatewayMainContent = gatewayMainContent;
    this.tvMac = tvMac;
    this.tvRange = tvRange;
    this.tvTemperature = tvTemperature;
    this.tvTime = tvTime;
    this.tvTray = tvTray;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static ItemGatewayTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ItemGatewayTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent; a
    // non-null parent only supplies layout params, and passing true for attachToParent needs
    // parent non-null for addView.
    View root = inflater.inflate(R.layout.item_gateway_tag, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemGatewayTagBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // Each lookup stores its id before searching, so the code after the block can name the missing
    // view.
    missingId: {
        // The cast runs first, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any id is checked.
        ConstraintLayout gatewayMainContent = (ConstraintLayout) rootView;

        id = R.id.tv_mac;
        // Lookup order only affects the message: if both tv_mac and tv_tray are absent, tv_mac is
        // the one reported.
        TextView tvMac = ViewBindings.findChildViewById(rootView, id);
        if (tvMac == null) {
            break missingId;
        }

        id = R.id.tv_range;
        TextView tvRange = ViewBindings.findChildViewById(rootView, id);
        if (tvRange == null) {
            break missingId;
        }

        id = R.id.tv_temperature;
        TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
        if (tvTemperature == null) {
            break missingId;
        }

        id = R.id.tv_time;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) {
            break missingId;
        }

        id = R.id.tv_tray;
        TextView tvTray = ViewBindings.findChildViewById(rootView, id);
        if (tvTray == null) {
            break missingId;
        }

        return new ItemGatewayTagBinding((ConstraintLayout) rootView, gatewayMainContent, tvMac,
            tvRange, tvTemperature, tvTime, tvTray);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.briberen.coldchain:id/tv_tray, for the id held when the block broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
