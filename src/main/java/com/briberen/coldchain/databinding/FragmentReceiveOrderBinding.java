/*
 * Binds the fragment_receive_order layout using the same pattern as the other binding classes:
 * inflate builds the tree and always ends in bind, and bind verifies each required id before
 * constructing an instance. Seven of its children are included sub-layouts, each wrapped in its
 * own nested binding. The address, company, goods type, name and phone entries are info items, and
 * the start and end entries are time items. A returned instance therefore has every field
 * non-null, and a layout missing any id makes bind throw a NullPointerException that names that
 * id.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentReceiveOrderBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. The layout's root must have that type or
     * the cast throws.
     */
    private final ConstraintLayout rootView;

    /**
     * Bound through LayoutReceiveInfoItemBinding, unlike the field of the same name in
     * FragmentReceiveDircetBinding, which uses the edit-item type. Code moved between the two
     * classes must account for that.
     */
    public final LayoutReceiveInfoItemBinding addressItem;

    public final LayoutReceiveInfoItemBinding companyItem;

    public final LayoutReceiveTimeItemBinding endTimeItem;

    public final LayoutReceiveInfoItemBinding goodsTypeItem;

    /**
     * The four LinearLayouts, saveButton, scrContent and tbNav are plain views with no nested
     * binding.
     */
    public final LinearLayout llEdit;

    public final LinearLayout llInfo;

    public final LinearLayout llRecord;

    public final LinearLayout llTime;

    public final LayoutReceiveInfoItemBinding nameItem;

    public final LayoutReceiveInfoItemBinding phoneItem;

    public final Button saveButton;

    public final ScrollView scrContent;

    public final LayoutReceiveTimeItemBinding startTimeItem;

    public final TitleBar tbNav;

    /**
     * Private and unchecked. Only bind calls it, with fifteen non-null arguments in declaration
     * order.
     */
    private FragmentReceiveOrderBinding(ConstraintLayout rootView,
            LayoutReceiveInfoItemBinding addressItem, LayoutReceiveInfoItemBinding companyItem,
            LayoutReceiveTimeItemBinding endTimeItem, LayoutReceiveInfoItemBinding goodsTypeItem,
            LinearLayout llEdit, LinearLayout llInfo, LinearLayout llRecord, LinearLayout llTime,
            LayoutReceiveInfoItemBinding nameItem, LayoutReceiveInfoItemBinding phoneItem,
            Button saveButton, ScrollView scrContent, LayoutReceiveTimeItemBinding startTimeItem,
            TitleBar tbNav) {
        this.rootView = rootView;
        this.addressItem = addressItem;
        this.companyItem = companyItem;
        this.endTimeItem = endTimeItem;
        this.goodsTypeItem = goodsTypeItem;
        this.llEdit = llEdit;
        this.llInfo = llInfo;
        this.llRecord = llRecord;
        this.llTime = llTime;
        this.nameItem = nameItem;
        this.phoneItem = phoneItem;
        this.saveButton = saveButton;
        this.scrContent = scrContent;
        this.startTimeItem = startTimeItem;
        this.tbNav = tbNav;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentReceiveOrderBinding inflate(LayoutInflater inflater) {
        // A null parent and no attachment mean the caller is responsible for adding the returned
        // root to a hierarchy.
        return inflate(inflater, null, false);
    }

    public static FragmentReceiveOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches. A true attachToParent is honoured by a later addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_receive_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReceiveOrderBinding bind(View rootView) {
        // id is set before each lookup, so after a break it identifies the view that was absent.
        // Lookups follow alphabetical id order, and the first failure ends the search.
        int id;
        missingId: {
            id = R.id.addressItem;
            // Included items are looked up as plain View and checked for null before being passed
            // to their binding's bind.
            View addressItem = ViewBindings.findChildViewById(rootView, id);
            if (addressItem == null) {
                break missingId;
            }
            // Runs before the next lookup, so an exception thrown from this nested bind escapes
            // immediately and no later id is checked.
            LayoutReceiveInfoItemBinding binding_addressItem = LayoutReceiveInfoItemBinding.bind(addressItem);

            id = R.id.companyItem;
            View companyItem = ViewBindings.findChildViewById(rootView, id);
            if (companyItem == null) {
                break missingId;
            }
            LayoutReceiveInfoItemBinding binding_companyItem = LayoutReceiveInfoItemBinding.bind(companyItem);

            id = R.id.endTimeItem;
            View endTimeItem = ViewBindings.findChildViewById(rootView, id);
            if (endTimeItem == null) {
                break missingId;
            }
            // endTimeItem and startTimeItem share the time-item binding type. Every other included
            // item here uses the info-item type.
            LayoutReceiveTimeItemBinding binding_endTimeItem = LayoutReceiveTimeItemBinding.bind(endTimeItem);

            id = R.id.goodsTypeItem;
            View goodsTypeItem = ViewBindings.findChildViewById(rootView, id);
            if (goodsTypeItem == null) {
                break missingId;
            }
            LayoutReceiveInfoItemBinding binding_goodsTypeItem = LayoutReceiveInfoItemBinding.bind(goodsTypeItem);

            // Plain typed lookups from here on need only the null check.
            id = R.id.ll_edit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }

            id = R.id.ll_info;
            LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.id.ll_record;
            LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
            if (llRecord == null) {
                break missingId;
            }

            id = R.id.ll_time;
            LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.nameItem;
            View nameItem = ViewBindings.findChildViewById(rootView, id);
            if (nameItem == null) {
                break missingId;
            }
            LayoutReceiveInfoItemBinding binding_nameItem = LayoutReceiveInfoItemBinding.bind(nameItem);

            id = R.id.phoneItem;
            View phoneItem = ViewBindings.findChildViewById(rootView, id);
            if (phoneItem == null) {
                break missingId;
            }
            LayoutReceiveInfoItemBinding binding_phoneItem = LayoutReceiveInfoItemBinding.bind(phoneItem);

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

            // Reachable only after all fourteen lookups succeeded. Several consecutive parameters
            // share a type, so their order must mirror the constructor exactly.
            return new FragmentReceiveOrderBinding((ConstraintLayout) rootView,
                    binding_addressItem, binding_companyItem, binding_endTimeItem,
                    binding_goodsTypeItem, llEdit, llInfo, llRecord, llTime, binding_nameItem,
                    binding_phoneItem, saveButton, scrContent, binding_startTimeItem, tbNav);
        }
        // Example: if nameItem is missing, id is R.id.nameItem, its resource name ends up in the
        // message, and phoneItem through tb_nav are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
