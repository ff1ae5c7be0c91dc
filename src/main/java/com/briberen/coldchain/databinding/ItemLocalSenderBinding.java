/*
 * Binds the item_local_sender layout using the same ids as the receive item: four included rows,
 * each wrapped in LayoutReceiveInfoItemBinding, plus a time TextView. inflate builds the view
 * tree, and bind checks each child in a fixed order and passes the results to the private
 * constructor. An absent child stops binding with a NullPointerException naming its resource. The
 * object holds no state beyond final fields set once at construction.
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

public final class ItemLocalSenderBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Each row field is the binding made by LayoutReceiveInfoItemBinding.bind on the included view,
 * not the view itself.
 */
@NonNull
public final LayoutReceiveInfoItemBinding goodsItem;

@NonNull
public final LayoutReceiveInfoItemBinding macItem;

@NonNull
public final LayoutReceiveInfoItemBinding numItem;

@NonNull
public final LayoutReceiveInfoItemBinding secNoItem;

@NonNull
public final TextView tvTime;

/**
 * Private, so bind is the only entry point and every argument has already passed its null check.
 */
private ItemLocalSenderBinding(@NonNull ConstraintLayout rootView,
        @NonNull LayoutReceiveInfoItemBinding goodsItem, @NonNull LayoutReceiveInfoItemBinding macItem,
        @NonNull LayoutReceiveInfoItemBinding numItem, @NonNull LayoutReceiveInfoItemBinding secNoItem,
        @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.goodsItem = goodsItem;
    this.macItem = macItem;
    this.numItem = numItem;
    this.secNoItem = secNoItem;
    this.tvTime = tvTime;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static ItemLocalSenderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout params from a container until a caller
    // adds it to one.
    return inflate(inflater, null, false);
}

@NonNull
public static ItemLocalSenderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root that bind expects; parent, if
    // not null, only shapes the layout params.
    View root = inflater.inflate(R.layout.item_local_sender, parent, false);
    // Passing true here with a null parent fails at addView, because parent is used without a
    // check.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemLocalSenderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // Labelled block: each step records its id before searching, so a break leaves id naming the
    // first absent view; for example, if sec_no_item is missing, goods_item, mac_item and num_item
    // are found and wrapped first.
    missingId: {
        id = R.id.goods_item;
        View goodsItem = ViewBindings.findChildViewById(rootView, id);
        if (goodsItem == null) {
            break missingId;
        }
        LayoutReceiveInfoItemBinding binding_goodsItem = LayoutReceiveInfoItemBinding.bind(goodsItem);

        id = R.id.mac_item;
        View macItem = ViewBindings.findChildViewById(rootView, id);
        if (macItem == null) {
            break missingId;
        }
        LayoutReceiveInfoItemBinding binding_macItem = LayoutReceiveInfoItemBinding.bind(macItem);

        id = R.id.num_item;
        View numItem = ViewBindings.findChildViewById(rootView, id);
        if (numItem == null) {
            break missingId;
        }
        LayoutReceiveInfoItemBinding binding_numItem = LayoutReceiveInfoItemBinding.bind(numItem);

        id = R.id.sec_no_item;
        View secNoItem = ViewBindings.findChildViewById(rootView, id);
        if (secNoItem == null) {
            break missingId;
        }
        LayoutReceiveInfoItemBinding binding_secNoItem = LayoutReceiveInfoItemBinding.bind(secNoItem);

        id = R.id.tv_time;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) {
            break missingId;
        }

        // The cast to ConstraintLayout comes after all lookups, so a different root type fails
        // here with ClassCastException instead of reporting a missing id.
        return new ItemLocalSenderBinding((ConstraintLayout) rootView, binding_goodsItem,
            binding_macItem, binding_numItem, binding_secNoItem, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported through the resource name, for example com.briberen.coldchain:id/tv_time, rather
    // than the raw int id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
