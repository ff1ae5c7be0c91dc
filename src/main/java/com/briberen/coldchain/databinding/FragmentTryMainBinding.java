/*
 * Gives typed references to the views of the fragment_try_main layout, so callers reach them
 * without their own id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds every required child by id, wraps each included row in its own binding class,
 * and hands everything to the private constructor. The fields are final and set once, so a binding
 * reflects the view tree as it was when bind ran. bind never returns a partly filled binding: the
 * first absent child stops it with a NullPointerException that names that child.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentTryMainBinding implements ViewBinding {
/**
 * Root of the layout, kept private and exposed only through getRoot, whose return type is narrowed
 * to ConstraintLayout.
 */
@NonNull
private final ConstraintLayout rootView;

/**
 * Included rows like this one are stored as the binding made by the row layout's own bind call, so
 * callers reach the row's views through that object rather than through a plain View.
 */
@NonNull
public final LayoutReceiveTimeItemBinding endTimeItem;

@NonNull
public final LayoutReceiveInfoItemBinding humItem;

/**
 * Plain containers are stored as found, with no wrapping binding.
 */
@NonNull
public final LinearLayout llInfo;

@NonNull
public final LinearLayout llRecord;

@NonNull
public final LinearLayout llSetting;

@NonNull
public final LinearLayout llTime;

@NonNull
public final LayoutReceiveTimeItemBinding maxHumItem;

@NonNull
public final LayoutReceiveTimeItemBinding maxTempItem;

@NonNull
public final LayoutReceiveTimeItemBinding minHumItem;

@NonNull
public final LayoutReceiveTimeItemBinding minTempItem;

@NonNull
public final LayoutReceiveInfoItemBinding mmcItem;

@NonNull
public final Button saveButton;

@NonNull
public final ScrollView scrContent;

@NonNull
public final LayoutReceiveTimeItemBinding startTimeItem;

@NonNull
public final TitleBar tbNav;

@NonNull
public final LayoutReceiveInfoItemBinding tempItem;

/**
 * Private, so bind is the only way to build an instance, and every argument has already passed its
 * null check there.
 */
private FragmentTryMainBinding(@NonNull ConstraintLayout rootView,
        @NonNull LayoutReceiveTimeItemBinding endTimeItem,
        @NonNull LayoutReceiveInfoItemBinding humItem, @NonNull LinearLayout llInfo,
        @NonNull LinearLayout llRecord, @NonNull LinearLayout llSetting,
        @NonNull LinearLayout llTime, @NonNull LayoutReceiveTimeItemBinding maxHumItem,
        @NonNull LayoutReceiveTimeItemBinding maxTempItem,
        @NonNull LayoutReceiveTimeItemBinding minHumItem,
        @NonNull LayoutReceiveTimeItemBinding minTempItem,
        @NonNull LayoutReceiveInfoItemBinding mmcItem, @NonNull Button saveButton,
        @NonNull ScrollView scrContent, @NonNull LayoutReceiveTimeItemBinding startTimeItem,
        @NonNull TitleBar tbNav, @NonNull LayoutReceiveInfoItemBinding tempItem) {
    this.rootView = rootView;
    this.endTimeItem = endTimeItem;
    this.humItem = humItem;
    this.llInfo = llInfo;
    this.llRecord = llRecord;
    this.llSetting = llSetting;
    this.llTime = llTime;
    this.maxHumItem = maxHumItem;
    this.maxTempItem = maxTempItem;
    this.minHumItem = minHumItem;
    this.minTempItem = minTempItem;
    this.mmcItem = mmcItem;
    this.saveButton = saveButton;
    this.scrContent = scrContent;
    this.startTimeItem = startTimeItem;
    this.tbNav = tbNav;
    this.tempItem = tempItem;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static FragmentTryMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
}

@NonNull
public static FragmentTryMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns parent rather than the
    // layout root, and bind would then search the wrong view; parent is still passed so the root
    // gets layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_try_main, parent, false);
    // Passing true for attachToParent requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
        parent.addView(root);
    }
    // The root is added before bind runs, so if bind throws, the root stays attached to parent.
    return bind(root);
}

@NonNull
public static FragmentTryMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // Labelled block: id is set before each lookup, so a break leaves in id the child that was
    // absent; the block is left early only by a break, because a full set of matches returns from
    // inside it.
    missingId: {
        id = R.id.endTimeItem;
        // Lookups run in this fixed order and stop at the first miss; if both humItem and tb_nav
        // are absent, the error names only humItem.
        View endTimeItem = ViewBindings.findChildViewById(rootView, id);
        if (endTimeItem == null) {
            break missingId;
        }
        // The included row is wrapped as soon as it is found, before the next id is searched.
        LayoutReceiveTimeItemBinding binding_endTimeItem = LayoutReceiveTimeItemBinding.bind(endTimeItem);

        id = R.id.humItem;
        View humItem = ViewBindings.findChildViewById(rootView, id);
        if (humItem == null) {
            break missingId;
        }
        LayoutReceiveInfoItemBinding binding_humItem = LayoutReceiveInfoItemBinding.bind(humItem);

        id = R.id.ll_info;
        // ViewBindings.findChildViewById is generic, so the result is assigned straight to
        // LinearLayout with no explicit cast.
        LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
        if (llInfo == null) {
            break missingId;
        }

        id = R.id.ll_record;
        LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
        if (llRecord == null) {
            break missingId;
        }

        id = R.id.ll_setting;
        LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
        if (llSetting == null) {
            break missingId;
        }

        id = R.id.ll_time;
        LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
        if (llTime == null) {
            break missingId;
        }

        id = R.id.max_hum_item;
        View maxHumItem = ViewBindings.findChildViewById(rootView, id);
        if (maxHumItem == null) {
            break missingId;
        }
        LayoutReceiveTimeItemBinding binding_maxHumItem = LayoutReceiveTimeItemBinding.bind(maxHumItem);

        id = R.id.max_temp_item;
        View maxTempItem = ViewBindings.findChildViewById(rootView, id);
        if (maxTempItem == null) {
            break missingId;
        }
        LayoutReceiveTimeItemBinding binding_maxTempItem = LayoutReceiveTimeItemBinding.bind(maxTempItem);

        id = R.id.min_hum_item;
        View minHumItem = ViewBindings.findChildViewById(rootView, id);
        if (minHumItem == null) {
            break missingId;
        }
        LayoutReceiveTimeItemBinding binding_minHumItem = LayoutReceiveTimeItemBinding.bind(minHumItem);

        id = R.id.min_temp_item;
        View minTempItem = ViewBindings.findChildViewById(rootView, id);
        if (minTempItem == null) {
            break missingId;
        }
        LayoutReceiveTimeItemBinding binding_minTempItem = LayoutReceiveTimeItemBinding.bind(minTempItem);

        id = R.id.mmcItem;
        View mmcItem = ViewBindings.findChildViewById(rootView, id);
        if (mmcItem == null) {
            break missingId;
        }
        LayoutReceiveInfoItemBinding binding_mmcItem = LayoutReceiveInfoItemBinding.bind(mmcItem);

        id = R.id.saveButton;
        Button saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
            break missingId;
        }

        id = R.id.scr_content;
        ScrollView scrContent = ViewBindings.findChildViewById(rootView, id);
        if (scrContent == null) {
            break missingId;
        }

        id = R.id.startTimeItem;
        View startTimeItem = ViewBindings.findChildViewById(rootView, id);
        if (startTimeItem == null) {
            break missingId;
        }
        LayoutReceiveTimeItemBinding binding_startTimeItem = LayoutReceiveTimeItemBinding.bind(startTimeItem);

        id = R.id.tb_nav;
        TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
        if (tbNav == null) {
            break missingId;
        }

        id = R.id.tempItem;
        View tempItem = ViewBindings.findChildViewById(rootView, id);
        if (tempItem == null) {
            break missingId;
        }
        LayoutReceiveInfoItemBinding binding_tempItem = LayoutReceiveInfoItemBinding.bind(tempItem);

        // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
        // with ClassCastException, and only after every child has been found.
        return new FragmentTryMainBinding((ConstraintLayout) rootView, binding_endTimeItem,
            binding_humItem, llInfo, llRecord, llSetting, llTime, binding_maxHumItem,
            binding_maxTempItem, binding_minHumItem, binding_minTempItem, binding_mmcItem,
            saveButton, scrContent, binding_startTimeItem, tbNav, binding_tempItem);
    }
    // getResourceName turns the int id into package:type/entry form, for example
    // com.briberen.coldchain:id/tb_nav, which is easier to trace than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever holds a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
