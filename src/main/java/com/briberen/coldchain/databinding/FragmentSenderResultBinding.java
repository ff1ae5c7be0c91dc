/*
 * Binds the fragment_sender_result layout to typed references for its send button, content area,
 * list, title bar and the topView include. inflate creates the tree and passes its root to bind,
 * which finds each child in turn and wraps topView in its own binding. A complete holder is
 * returned, or a NullPointerException names the first ID that could not be found.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentSenderResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final LayoutSenderResultTopBinding topView;

  private FragmentSenderResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSend, @NonNull ConstraintLayout contentView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar tbNav,
      @NonNull LayoutSenderResultTopBinding topView) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.contentView = contentView;
    this.recyclerView = recyclerView;
    this.tbNav = tbNav;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSenderResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSenderResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes LayoutInflater return the new root, which bind requires. The
    // manual addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sender_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSenderResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the ID being searched, so breaking out of this block leaves the missing one in it.
    // If recyclerView is absent, btn_send and content_view have already been found, id is
    // R.id.recyclerView, and the other lookups are skipped.
    missingId: {
      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      // topView is the last child checked, so its nested binding is built only once the other four
      // children have been found.
      LayoutSenderResultTopBinding binding_topView = LayoutSenderResultTopBinding.bind(topView);

      return new FragmentSenderResultBinding((ConstraintLayout) rootView, btnSend, contentView,
          recyclerView, tbNav, binding_topView);
    }
    // Resolves the int ID to its resource name so the exception text reads as an ID name, for
    // example ending in id/topView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
