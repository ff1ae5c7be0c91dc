/*
 * Binds the fragment_email layout, whose emailsView entry is an included layout wrapped in its own
 * LayoutEmailAddMailBinding instead of being held as a plain view. bind checks four ids in order,
 * wraps the included layout as soon as its root is found, and builds the instance only after every
 * check passes. Both inflate methods end in bind.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSend;

  /**
   * Holds a binding for the included layout rather than a View, so the views inside that layout
   * are reached through this object.
   */
  @NonNull
  public final LayoutEmailAddMailBinding emailsView;

  @NonNull
  public final ScrollView scrContent;

  @NonNull
  public final TitleBar tbNav;

  private FragmentEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSend, @NonNull LayoutEmailAddMailBinding emailsView,
      @NonNull ScrollView scrContent, @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.emailsView = emailsView;
    this.scrContent = scrContent;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is bound; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The include's root is looked up as a plain View, because its concrete class comes from the
      // included layout. It is null-checked here before being handed to
      // LayoutEmailAddMailBinding.bind.
      id = R.id.emailsView;
      View emailsView = ViewBindings.findChildViewById(rootView, id);
      if (emailsView == null) {
        break missingId;
      }
      // Wrapping happens inside the block, before scr_content and tb_nav are checked. An exception
      // thrown by this call propagates directly and does not go through the id-name message below.
      LayoutEmailAddMailBinding binding_emailsView = LayoutEmailAddMailBinding.bind(emailsView);

      id = R.id.scr_content;
      ScrollView scrContent = ViewBindings.findChildViewById(rootView, id);
      if (scrContent == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root class throws ClassCastException.
      return new FragmentEmailBinding((ConstraintLayout) rootView, btnSend, binding_emailsView,
          scrContent, tbNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
