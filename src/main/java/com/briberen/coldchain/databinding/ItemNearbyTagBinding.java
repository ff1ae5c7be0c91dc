/*
 * Gives typed access to the four TextViews of the item_nearby_tag layout. inflate only builds the
 * view tree and defers to bind. bind treats the root ConstraintLayout itself as
 * gatewayMainContent, then looks up tv_battery, tv_mac, tv_temperature and tv_time in that order.
 * It throws a NullPointerException for the first one that is absent.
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

public final class ItemNearbyTagBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * The same object as rootView, taken by casting the root rather than by an id lookup, so it and
 * getRoot always match.
 */
@NonNull
public final ConstraintLayout gatewayMainContent;

@NonNull
public final TextView tvBattery;

@NonNull
public final TextView tvMac;

@NonNull
public final TextView tvTemperature;

@NonNull
public final TextView tvTime;

private ItemNearbyTagBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout gatewayMainContent, @NonNull TextView tvBattery,
        @NonNull TextView tvMac, @NonNull TextView tvTemperature, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gatewayMainContent = gatewayMainContent;
    this.tvBattery = tvBattery;
    this.tvMac = tvMac;
    this.tvTemperature = tvTemperature;
    this.tvTime = tvTime;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static ItemNearbyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ItemNearbyTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and bound; passing true
    // for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_nearby_tag, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemNearbyTagBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was absent.
    missingId: {
        // Casting first means a root that is not a ConstraintLayout throws ClassCastException
        // before any child is checked.
        ConstraintLayout gatewayMainContent = (ConstraintLayout) rootView;

        id = R.id.tv_battery;
        // Lookup order decides which id is reported: with tv_battery and tv_time both absent, only
        // tv_battery is named.
        TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
        if (tvBattery == null) {
            break missingId;
        }

        id = R.id.tv_mac;
        TextView tvMac = ViewBindings.findChildViewById(rootView, id);
        if (tvMac == null) {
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

        return new ItemNearbyTagBinding((ConstraintLayout) rootView, gatewayMainContent, tvBattery,
            tvMac, tvTemperature, tvTime);
    }
    // getResourceName turns the int id into its package:type/entry name, for example
    // com.briberen.coldchain:id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
