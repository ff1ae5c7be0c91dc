/*
 * Binds the item_local_receive layout. inflate builds the view tree, and bind finds four included
 * rows and one TextView by id, wrapping each row in LayoutReceiveInfoItemBinding before the next
 * lookup. All fields are final and are set once through the private constructor, which bind calls
 * only after every lookup has succeeded. An absent child stops binding with a NullPointerException
 * that names its resource.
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

public final class ItemLocalReceiveBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * All four rows share the LayoutReceiveInfoItemBinding type, so the only way to tell them apart is
 * which field holds each one.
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
 * Private, so every instance comes from bind with all children already found and wrapped.
 */
private ItemLocalReceiveBinding(@NonNull ConstraintLayout rootView,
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
public static ItemLocalReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ItemLocalReceiveBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching to
    // parent is done by hand below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_local_receive, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemLocalReceiveBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // id always holds the id of the latest lookup, so after a break it names the missing view;
    // with goods_item present and mac_item absent, the message names mac_item.
    missingId: {
        id = R.id.goods_item;
        View goodsItem = ViewBindings.findChildViewById(rootView, id);
        if (goodsItem == null) {
            break missingId;
        }
        // The row is wrapped before the next lookup, so rows are bound one at a time in the order
        // the ids are checked.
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

        // The root is cast only at this point, so a root that is not a ConstraintLayout passes
        // every lookup and then fails with ClassCastException.
        return new ItemLocalReceiveBinding((ConstraintLayout) rootView, binding_goodsItem,
            binding_macItem, binding_numItem, binding_secNoItem, tvTime);
    }
    // The id is turned into its package:type/entry resource name so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
