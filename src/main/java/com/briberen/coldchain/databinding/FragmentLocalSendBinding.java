/*
 * Binds the local-send screen to typed references. inflate builds R.layout.fragment_local_send,
 * and bind resolves a date button, a search container, a RecyclerView, a title bar and two
 * included layouts. The empty-state include is wrapped in LayoutLocalSendEmptyViewBinding and the
 * search include in LayoutSearchItemBinding. Lookups stop at the first absent id and throw a
 * NullPointerException naming it, so a returned binding has every field non-null.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentLocalSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LayoutLocalSendEmptyViewBinding localEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutSearchItemBinding searchItem;

  @NonNull
  public final TitleBar tbNav;

  private FragmentLocalSendBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDate,
      @NonNull LinearLayout llSearch, @NonNull LayoutLocalSendEmptyViewBinding localEmptyView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutSearchItemBinding searchItem,
      @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.llSearch = llSearch;
    this.localEmptyView = localEmptyView;
    this.recyclerView = recyclerView;
    this.searchItem = searchItem;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalSendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout root. When attachToParent
    // is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.fragment_local_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalSendBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_date;
      Button btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.local_empty_view;
      // Only the include root is fetched; the empty-state binding's own bind resolves its children
      // right after this null check.
      View localEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (localEmptyView == null) {
        break missingId;
      }
      LayoutLocalSendEmptyViewBinding binding_localEmptyView = LayoutLocalSendEmptyViewBinding.bind(localEmptyView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_item;
      // The same pattern applies to the search include: the root is found here and then wrapped in
      // the nested binding.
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

      // Six views plus the root are passed positionally. Both nested bindings go in as binding
      // objects, and the cast requires a ConstraintLayout root.
      return new FragmentLocalSendBinding((ConstraintLayout) rootView, btnDate, llSearch,
          binding_localEmptyView, recyclerView, binding_searchItem, tbNav);
    }
    // Ids are checked in the order btn_date, ll_search, local_empty_view, recyclerView,
    // search_item, tb_nav. If both local_empty_view and tb_nav were missing, only local_empty_view
    // would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
