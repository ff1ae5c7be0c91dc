/*
 * Binds the fragment_receive_dircet layout, which mixes plain views with ten included sub-layouts.
 * Each included sub-layout is exposed as its own binding object of one of three item types.
 * inflate builds the tree and hands its root to bind. bind looks up every required id, and for
 * each included item it wraps the found view by calling that item type's own bind. The private
 * constructor only stores what bind passes in. As a result, every public field of a returned
 * instance is non-null, and a failure stops the process before any instance exists.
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

public final class FragmentReceiveDircetBinding implements ViewBinding {
    /**
     * The root handed to bind, cast there to ConstraintLayout. getRoot returns this same object.
     */
    private final ConstraintLayout rootView;

    /**
     * Nested binding for an included layout. Its views are reached as addressItem.someField rather
     * than through this class directly.
     */
    public final LayoutReceiveEditItemBinding addressItem;

    public final LayoutReceiveEditItemBinding companyItem;

    /**
     * Two fields, endTimeItem and startTimeItem, use the time-item binding type.
     */
    public final LayoutReceiveTimeItemBinding endTimeItem;

    /**
     * goodsTypeItem, humTypeItem and mmcItem use the info-item binding type, while address,
     * company, name, num and phone use the edit-item type.
     */
    public final LayoutReceiveInfoItemBinding goodsTypeItem;

    public final LayoutReceiveInfoItemBinding humTypeItem;

    /**
     * The four LinearLayouts, saveButton, scrContent and tbNav are plain views taken straight from
     * the lookup, with no nested binding.
     */
    public final LinearLayout llEdit;

    public final LinearLayout llInfo;

    public final LinearLayout llRecord;

    public final LinearLayout llTime;

    public final LayoutReceiveInfoItemBinding mmcItem;

    public final LayoutReceiveEditItemBinding nameItem;

    public final LayoutReceiveEditItemBinding numItem;

    public final LayoutReceiveEditItemBinding phoneItem;

    public final Button saveButton;

    public final ScrollView scrContent;

    public final LayoutReceiveTimeItemBinding startTimeItem;

    public final TitleBar tbNav;

    /**
     * Private and does no checking. Arguments arrive only from bind, in that method's fixed order,
     * already non-null.
     */
    private FragmentReceiveDircetBinding(ConstraintLayout rootView,
            LayoutReceiveEditItemBinding addressItem, LayoutReceiveEditItemBinding companyItem,
            LayoutReceiveTimeItemBinding endTimeItem, LayoutReceiveInfoItemBinding goodsTypeItem,
            LayoutReceiveInfoItemBinding humTypeItem, LinearLayout llEdit, LinearLayout llInfo,
            LinearLayout llRecord, LinearLayout llTime, LayoutReceiveInfoItemBinding mmcItem,
            LayoutReceiveEditItemBinding nameItem, LayoutReceiveEditItemBinding numItem,
            LayoutReceiveEditItemBinding phoneItem, Button saveButton, ScrollView scrContent,
            LayoutReceiveTimeItemBinding startTimeItem, TitleBar tbNav) {
        this.rootView = rootView;
        this.addressItem = addressItem;
        this.companyItem = companyItem;
        this.endTimeItem = endTimeItem;
        this.goodsTypeItem = goodsTypeItem;
        this.humTypeItem = humTypeItem;
        this.llEdit = llEdit;
        this.llInfo = llInfo;
        this.llRecord = llRecord;
        this.llTime = llTime;
        this.mmcItem = mmcItem;
        this.nameItem = nameItem;
        this.numItem = numItem;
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

    public static FragmentReceiveDircetBinding inflate(LayoutInflater inflater) {
        // Null parent and false: the root is not attached and receives no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    public static FragmentReceiveDircetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches. With attachToParent true, the root is added afterwards, which
        // requires a non-null parent or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_receive_dircet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReceiveDircetBinding bind(View rootView) {
        // id is updated before every lookup, so when a break leaves the block it still names the
        // view that was missing. Lookups run in alphabetical order of id name, and only the first
        // missing view is reported.
        int id;
        missingId: {
            id = R.id.addressItem;
            // An included item is fetched as a plain View, because its concrete root type belongs
            // to the item layout. Only after the null check is it handed to the item binding.
            View addressItem = ViewBindings.findChildViewById(rootView, id);
            if (addressItem == null) {
                break missingId;
            }
            // Runs before the next id is checked, so any exception thrown from this nested bind
            // leaves this method at once and skips all later lookups.
            LayoutReceiveEditItemBinding binding_addressItem = LayoutReceiveEditItemBinding.bind(addressItem);

            id = R.id.companyItem;
            View companyItem = ViewBindings.findChildViewById(rootView, id);
            if (companyItem == null) {
                break missingId;
            }
            LayoutReceiveEditItemBinding binding_companyItem = LayoutReceiveEditItemBinding.bind(companyItem);

            id = R.id.endTimeItem;
            View endTimeItem = ViewBindings.findChildViewById(rootView, id);
            if (endTimeItem == null) {
                break missingId;
            }
            // The start and end entries both go through LayoutReceiveTimeItemBinding, which is the
            // same wrap step applied to a different included view.
            LayoutReceiveTimeItemBinding binding_endTimeItem = LayoutReceiveTimeItemBinding.bind(endTimeItem);

            id = R.id.goodsTypeItem;
            View goodsTypeItem = ViewBindings.findChildViewById(rootView, id);
            if (goodsTypeItem == null) {
                break missingId;
            }
            LayoutReceiveInfoItemBinding binding_goodsTypeItem = LayoutReceiveInfoItemBinding.bind(goodsTypeItem);

            id = R.id.humTypeItem;
            View humTypeItem = ViewBindings.findChildViewById(rootView, id);
            if (humTypeItem == null) {
                break missingId;
            }
            LayoutReceiveInfoItemBinding binding_humTypeItem = LayoutReceiveInfoItemBinding.bind(humTypeItem);

            // From here to the end, include lookups alternate with plain typed lookups. Plain
            // views need only the null check, with no second bind step.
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

            id = R.id.mmcItem;
            View mmcItem = ViewBindings.findChildViewById(rootView, id);
            if (mmcItem == null) {
                break missingId;
            }
            LayoutReceiveInfoItemBinding binding_mmcItem = LayoutReceiveInfoItemBinding.bind(mmcItem);

            id = R.id.nameItem;
            View nameItem = ViewBindings.findChildViewById(rootView, id);
            if (nameItem == null) {
                break missingId;
            }
            LayoutReceiveEditItemBinding binding_nameItem = LayoutReceiveEditItemBinding.bind(nameItem);

            id = R.id.numItem;
            View numItem = ViewBindings.findChildViewById(rootView, id);
            if (numItem == null) {
                break missingId;
            }
            LayoutReceiveEditItemBinding binding_numItem = LayoutReceiveEditItemBinding.bind(numItem);

            id = R.id.phoneItem;
            View phoneItem = ViewBindings.findChildViewById(rootView, id);
            if (phoneItem == null) {
                break missingId;
            }
            LayoutReceiveEditItemBinding binding_phoneItem = LayoutReceiveEditItemBinding.bind(phoneItem);

            id = R.id.saveButton;
            // The lookup is generic, so a view with this id whose real class does not fit the
            // Button variable fails with a ClassCastException rather than this method's
            // NullPointerException.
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

            // Reached only after all seventeen lookups succeeded. The argument order must match
            // the constructor's parameters exactly, since several neighbouring parameters share a
            // type and a swap would still compile.
            return new FragmentReceiveDircetBinding((ConstraintLayout) rootView, binding_addressItem,
                    binding_companyItem, binding_endTimeItem, binding_goodsTypeItem,
                    binding_humTypeItem, llEdit, llInfo, llRecord, llTime, binding_mmcItem,
                    binding_nameItem, binding_numItem, binding_phoneItem, saveButton, scrContent,
                    binding_startTimeItem, tbNav);
        }
        // Example: if every id up to ll_info resolves but ll_record is absent, id equals
        // R.id.ll_record, so its resource name is reported, and ll_time through tb_nav are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
