/*
 * Gives typed access to the fragment_print_qr layout: an action button, an inner order container,
 * a MaterialEditText input, a scan image and a title bar. inflate builds the tree from the layout
 * resource and always finishes in bind. bind checks that every required child exists before
 * constructing the object. As a result, a caller holding an instance can use all five public
 * fields without null checks, while a layout lacking any of them fails at bind time with the
 * missing id in the message.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentPrintQrBinding implements ViewBinding {
    /**
     * Same object as the view given to bind. It is cast to ConstraintLayout there, so the layout's
     * root must be of that type.
     */
    private final ConstraintLayout rootView;

    public final AppCompatButton btnNext;

    /**
     * A second ConstraintLayout found below the root by its own id, kept apart from rootView.
     */
    public final ConstraintLayout clOrder;

    public final MaterialEditText etMac;

    public final ImageView ivScan;

    public final TitleBar tbNav;

    private FragmentPrintQrBinding(ConstraintLayout rootView, AppCompatButton btnNext,
            ConstraintLayout clOrder, MaterialEditText etMac, ImageView ivScan, TitleBar tbNav) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.clOrder = clOrder;
        this.etMac = etMac;
        this.ivScan = ivScan;
        this.tbNav = tbNav;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPrintQrBinding inflate(LayoutInflater inflater) {
        // Null parent and no attachment: the root gets no parent-derived layout params, and the
        // caller must place it in a hierarchy.
        return inflate(inflater, null, false);
    }

    public static FragmentPrintQrBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        // Inflation itself never attaches.
        View root = inflater.inflate(R.layout.fragment_print_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPrintQrBinding bind(View rootView) {
        // Each lookup first stores its id here, so the throw after the labelled block reports
        // whichever view broke out of it. Lookups go btn_next, cl_order, et_mac, iv_scan, tb_nav,
        // and stop at the first null.
        int id;
        missingId: {
            id = R.id.btn_next;
            AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.cl_order;
            ConstraintLayout clOrder = ViewBindings.findChildViewById(rootView, id);
            if (clOrder == null) {
                break missingId;
            }

            id = R.id.et_mac;
            MaterialEditText etMac = ViewBindings.findChildViewById(rootView, id);
            if (etMac == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.tb_nav;
            TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
            if (tbNav == null) {
                break missingId;
            }

            // Only reachable when all five views were found.
            return new FragmentPrintQrBinding((ConstraintLayout) rootView, btnNext, clOrder, etMac,
                    ivScan, tbNav);
        }
        // Example: with btnNext and clOrder present but et_mac absent, id is R.id.et_mac, so that
        // name appears in the exception and the last two ids are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
