/*
 * Binds the language-selection layout to typed references. inflate builds
 * R.layout.fragment_language and hands the root to bind. bind resolves a confirm button, a list
 * container, a title bar and three included rows, and wraps each row in its own
 * LayoutLanguageItemBinding. Lookups run in a fixed order and stop at the first absent id, which
 * is reported by name in a NullPointerException. For each included row, bind finds only the
 * include's root view and leaves that row's inner views to the nested binding.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final LayoutLanguageItemBinding cn;

  @NonNull
  public final LayoutLanguageItemBinding en;

  @NonNull
  public final LinearLayout llLanguageList;

  @NonNull
  public final LayoutLanguageItemBinding system;

  @NonNull
  public final TitleBar tbNav;

  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull LayoutLanguageItemBinding cn,
      @NonNull LayoutLanguageItemBinding en, @NonNull LinearLayout llLanguageList,
      @NonNull LayoutLanguageItemBinding system, @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cn = cn;
    this.en = en;
    this.llLanguageList = llLanguageList;
    this.system = system;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens by hand so that bind gets the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cn;
      // Typed as a plain View because only the include's root is needed here; its children are
      // looked up by the nested bind in the next step.
      View cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }
      // Runs as soon as the include root is confirmed present, before any later lookup, so the
      // nested binding is built in the same order the ids are checked.
      LayoutLanguageItemBinding binding_cn = LayoutLanguageItemBinding.bind(cn);

      id = R.id.en;
      View en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }
      LayoutLanguageItemBinding binding_en = LayoutLanguageItemBinding.bind(en);

      id = R.id.ll_language_list;
      LinearLayout llLanguageList = ViewBindings.findChildViewById(rootView, id);
      if (llLanguageList == null) {
        break missingId;
      }

      id = R.id.system;
      View system = ViewBindings.findChildViewById(rootView, id);
      if (system == null) {
        break missingId;
      }
      LayoutLanguageItemBinding binding_system = LayoutLanguageItemBinding.bind(system);

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      // Passes the three nested bindings rather than the raw include views; the cast requires a
      // ConstraintLayout root.
      return new FragmentLanguageBinding((ConstraintLayout) rootView, btnOk, binding_cn, binding_en,
          llLanguageList, binding_system, tbNav);
    }
    // id still holds the id that failed. If both en and tb_nav were absent, en is checked first
    // and is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
