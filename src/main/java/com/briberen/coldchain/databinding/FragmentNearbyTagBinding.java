/*
 * Wraps the views of the fragment_nearby_tag layout in typed final fields, so callers need no
 * findViewById lookups or casts. Both inflate overloads build the view tree and then delegate to
 * bind, which can also be called directly on an existing tree. bind resolves each required child
 * by id and either returns a fully populated instance or throws a NullPointerException naming the
 * first id it could not find. getRoot returns the same root view that bind was given.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentNearbyTagBinding implements ViewBinding {
    /**
     * Holds the exact view passed to bind. bind casts it to ConstraintLayout, so a root of any
     * other type fails with a ClassCastException before any instance exists.
     */
    private final ConstraintLayout rootView;

    public final MaterialHeader header;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TitleBar tbNav;

    private FragmentNearbyTagBinding(ConstraintLayout rootView, MaterialHeader header,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TitleBar tbNav) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tbNav = tbNav;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root takes no layout params from a parent
     * and is attached nowhere.
     */
    public static FragmentNearbyTagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNearbyTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches the root here. When attachToParent is true, the root is added
        // afterwards, so a true flag needs a non-null parent or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_nearby_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNearbyTagBinding bind(View rootView) {
        // id always holds the most recently requested id, so after a break it names exactly the
        // view that was missing. Checks run in the order header, recyclerView, refreshLayout,
        // tbNav, and only the first absent view is reported.
        int id;
        missingId: {
            id = R.id.header;
            MaterialHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tb_nav;
            TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
            if (tbNav == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null views.
            return new FragmentNearbyTagBinding((ConstraintLayout) rootView, header, recyclerView,
                    refreshLayout, tbNav);
        }
        // Example: if header and recyclerView resolve but refreshLayout does not, id still equals
        // R.id.refreshLayout, and that id's full resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
