/*
 * Binds the login screen to typed references. inflate builds R.layout.fragment_login, and bind
 * resolves two buttons, two MaterialEditText fields, an icon and a title bar by id, in that order.
 * The first id not found stops the lookups and is reported in a NullPointerException. Otherwise
 * the root, cast to ConstraintLayout, and all six views go into the private constructor. The
 * object only holds references; no listeners, text or input settings are applied here.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnTry;

  @NonNull
  public final MaterialEditText etAccount;

  @NonNull
  public final MaterialEditText etPassword;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TitleBar tbNav;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatButton btnTry,
      @NonNull MaterialEditText etAccount, @NonNull MaterialEditText etPassword,
      @NonNull AppCompatImageView ivIcon, @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnTry = btnTry;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivIcon = ivIcon;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching by hand afterwards keeps the
    // returned binding rooted at the layout and not at the parent, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_try;
      AppCompatButton btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.et_account;
      MaterialEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      MaterialEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      // Arguments follow field order. The cast to ConstraintLayout throws ClassCastException if
      // the layout's root is of another type.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, btnTry, etAccount,
          etPassword, ivIcon, tbNav);
    }
    // Only a break reaches here. For example, if et_password and iv_icon were both absent,
    // et_password is checked first and appears in the message in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
