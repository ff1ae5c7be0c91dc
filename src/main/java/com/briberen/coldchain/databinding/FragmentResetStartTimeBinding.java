/*
 * Holds typed references to the children of the fragment_reset_start_time layout. These are a
 * set-time button, a SmartRefreshLayout with its MaterialHeader, a RecyclerView, menu and search
 * containers, a title bar and one included search layout exposed as its own binding. The inflate
 * overloads build the tree and pass its root to bind. bind finds all eight children in a fixed
 * order and constructs the holder only when each is present; the first missing ID raises a
 * NullPointerException naming it.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentResetStartTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetTime;

  @NonNull
  public final MaterialHeader header;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LayoutSearchItemBinding searchItem;

  @NonNull
  public final TitleBar tbNav;

  /**
   * Private, so bind is the only source of instances and no field is ever null.
   */
  private FragmentResetStartTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetTime, @NonNull MaterialHeader header, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LayoutSearchItemBinding searchItem,
      @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.btnSetTime = btnSetTime;
    this.header = header;
    this.llMenu = llMenu;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchItem = searchItem;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetStartTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns a detached root whose layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetStartTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root; attaching is done by hand
    // so bind gets the correct view.
    View root = inflater.inflate(R.layout.fragment_reset_start_time, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetStartTimeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the view that was
      // missing. For example, a layout without ll_search stops at the fourth lookup and reports
      // ll_search.
      id = R.id.btn_set_time;
      Button btnSetTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTime == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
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

      id = R.id.search_item;
      // The include is fetched as a plain View and then wrapped by LayoutSearchItemBinding.bind;
      // any exception from that call propagates before tb_nav is looked up.
      View searchItem = ViewBindings.findChildViewById(rootView, id);
      if (searchItem == null) {
        break missingId;
      }
      LayoutSearchItemBinding binding_searchItem = LayoutSearchItemBinding.bind(searchItem);

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new FragmentResetStartTimeBinding((ConstraintLayout) rootView, btnSetTime, header,
          llMenu, llSearch, recyclerView, refreshLayout, binding_searchItem, tbNav);
    }
    // getResourceName expands the failed ID to package:type/name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
