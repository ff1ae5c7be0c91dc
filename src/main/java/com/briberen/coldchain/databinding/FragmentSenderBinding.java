/*
 * Binds the fragment_sender layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind finds each required child by ID and wraps the empty_view include
 * in its own binding. It then returns a holder of final fields whose getRoot gives the top
 * ConstraintLayout. Callers can inflate new views or call bind on a tree they already hold, and
 * either way a missing child ends binding with a NullPointerException that names its ID.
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

public final class FragmentSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final LayoutSenderEmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar tbNav;

  private FragmentSenderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAdd,
      @NonNull AppCompatButton btnSend, @NonNull ConstraintLayout contentView,
      @NonNull LayoutSenderEmptyViewBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSend = btnSend;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would then
    // return the parent instead of the new root, and bind needs the root. The parent still shapes
    // the root's layout params, and attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSenderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the ID being searched, so a break leaves it on the first
    // missing view. If btn_add exists but btn_send does not, id is R.id.btn_send at the break and
    // the message ends in id/btn_send.
    missingId: {
      id = R.id.btn_add;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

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

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutSenderEmptyViewBinding binding_emptyView = LayoutSenderEmptyViewBinding.bind(emptyView);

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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSenderBinding((ConstraintLayout) rootView, btnAdd, btnSend, contentView,
          binding_emptyView, recyclerView, tbNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
