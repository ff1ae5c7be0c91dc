/*
 * Binds the gateway-name screen layout to typed view references. inflate builds
 * R.layout.fragment_gateway_name, optionally adds it to a parent, and passes the root to bind.
 * bind looks up the button, inner container, text field, title bar and label by id, and stops with
 * an exception at the first one that is absent. The resulting object only holds those views.
 * getRoot returns the ConstraintLayout that bind requires the layout root to be.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentGatewayNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final MaterialEditText etGatewayName;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found.
   */
  private FragmentGatewayNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull ConstraintLayout clContact,
      @NonNull MaterialEditText etGatewayName, @NonNull TitleBar tbNav, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.clContact = clContact;
    this.etGatewayName = etGatewayName;
    this.tbNav = tbNav;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGatewayNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGatewayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never lets it
    // attach. Attaching inside inflate would return the parent instead of the layout root, so the
    // root is added by hand below and bind still receives the root itself. With attachToParent
    // true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_gateway_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGatewayNameBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_contact;
      ConstraintLayout clContact = ViewBindings.findChildViewById(rootView, id);
      if (clContact == null) {
        break missingId;
      }

      id = R.id.et_gateway_name;
      MaterialEditText etGatewayName = ViewBindings.findChildViewById(rootView, id);
      if (etGatewayName == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentGatewayNameBinding((ConstraintLayout) rootView, btnOk, clContact,
          etGatewayName, tbNav, tvName);
    }
    // Reached only through a break, so id holds the first missing view in lookup order. For
    // example, if both cl_contact and tv_name are absent, cl_contact is checked first and is the
    // one named, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
