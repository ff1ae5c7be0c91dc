/*
 * Binds the fragment_setting layout, a title bar, three LinearLayout containers and eleven
 * included setting rows, to typed references. Ten rows share the LayoutSettingItemBinding type and
 * one, check_switch, uses LayoutSettingSwitchItemBinding. inflate builds the tree and hands its
 * root to bind. bind finds each include by its own ID, wraps it in a fresh nested binding, and
 * returns the holder only when all fifteen children are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutSettingItemBinding about;

  @NonNull
  public final LayoutSettingItemBinding account;

  @NonNull
  public final LayoutSettingSwitchItemBinding checkSwitch;

  @NonNull
  public final LayoutSettingItemBinding gatewayName;

  @NonNull
  public final LayoutSettingItemBinding language;

  @NonNull
  public final LinearLayout llSetting0;

  @NonNull
  public final LinearLayout llSetting1;

  @NonNull
  public final LinearLayout llSetting2;

  @NonNull
  public final LayoutSettingItemBinding localReceive;

  @NonNull
  public final LayoutSettingItemBinding localSender;

  @NonNull
  public final LayoutSettingItemBinding mode;

  @NonNull
  public final LayoutSettingItemBinding nearby;

  @NonNull
  public final LayoutSettingItemBinding qr;

  @NonNull
  public final LayoutSettingItemBinding remoteStart;

  @NonNull
  public final TitleBar tbNav;

  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutSettingItemBinding about, @NonNull LayoutSettingItemBinding account,
      @NonNull LayoutSettingSwitchItemBinding checkSwitch,
      @NonNull LayoutSettingItemBinding gatewayName, @NonNull LayoutSettingItemBinding language,
      @NonNull LinearLayout llSetting0, @NonNull LinearLayout llSetting1,
      @NonNull LinearLayout llSetting2, @NonNull LayoutSettingItemBinding localReceive,
      @NonNull LayoutSettingItemBinding localSender, @NonNull LayoutSettingItemBinding mode,
      @NonNull LayoutSettingItemBinding nearby, @NonNull LayoutSettingItemBinding qr,
      @NonNull LayoutSettingItemBinding remoteStart, @NonNull TitleBar tbNav) {
    this.rootView = rootView;
    this.about = about;
    this.account = account;
    this.checkSwitch = checkSwitch;
    this.gatewayName = gatewayName;
    this.language = language;
    this.llSetting0 = llSetting0;
    this.llSetting1 = llSetting1;
    this.llSetting2 = llSetting2;
    this.localReceive = localReceive;
    this.localSender = localSender;
    this.mode = mode;
    this.nearby = nearby;
    this.qr = qr;
    this.remoteStart = remoteStart;
    this.tbNav = tbNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the new root that bind needs. The parent only
    // contributes layout params unless attachToParent asks for the manual addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each child is searched in field order, and id is updated first so a break reports the exact
    // missing ID. If only remote_start is absent, the first twelve lookups and their nested binds
    // succeed, id is R.id.remote_start, and tb_nav is never searched.
    missingId: {
      id = R.id.about;
      View about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }
      // Binding from the include's root, not from rootView, keeps lookups inside this row. The ten
      // rows share a layout, so their inner IDs repeat, and a search from rootView would find the
      // first row's children every time.
      LayoutSettingItemBinding binding_about = LayoutSettingItemBinding.bind(about);

      id = R.id.account;
      View account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_account = LayoutSettingItemBinding.bind(account);

      id = R.id.check_switch;
      View checkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (checkSwitch == null) {
        break missingId;
      }
      // check_switch uses a different row layout, so it is bound with
      // LayoutSettingSwitchItemBinding while the others use LayoutSettingItemBinding.
      LayoutSettingSwitchItemBinding binding_checkSwitch = LayoutSettingSwitchItemBinding.bind(checkSwitch);

      id = R.id.gateway_name;
      View gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_gatewayName = LayoutSettingItemBinding.bind(gatewayName);

      id = R.id.language;
      View language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_language = LayoutSettingItemBinding.bind(language);

      // The three containers are plain LinearLayouts and are stored directly, with no nested
      // binding.
      id = R.id.ll_setting0;
      LinearLayout llSetting0 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting0 == null) {
        break missingId;
      }

      id = R.id.ll_setting1;
      LinearLayout llSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting1 == null) {
        break missingId;
      }

      id = R.id.ll_setting2;
      LinearLayout llSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting2 == null) {
        break missingId;
      }

      id = R.id.local_receive;
      View localReceive = ViewBindings.findChildViewById(rootView, id);
      if (localReceive == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_localReceive = LayoutSettingItemBinding.bind(localReceive);

      id = R.id.local_sender;
      View localSender = ViewBindings.findChildViewById(rootView, id);
      if (localSender == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_localSender = LayoutSettingItemBinding.bind(localSender);

      id = R.id.mode;
      View mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_mode = LayoutSettingItemBinding.bind(mode);

      id = R.id.nearby;
      View nearby = ViewBindings.findChildViewById(rootView, id);
      if (nearby == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_nearby = LayoutSettingItemBinding.bind(nearby);

      id = R.id.qr;
      View qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_qr = LayoutSettingItemBinding.bind(qr);

      id = R.id.remote_start;
      View remoteStart = ViewBindings.findChildViewById(rootView, id);
      if (remoteStart == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_remoteStart = LayoutSettingItemBinding.bind(remoteStart);

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      // Sixteen arguments in constructor order: the root cast to ConstraintLayout, eleven row
      // bindings, three containers and the title bar. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSettingBinding((ConstraintLayout) rootView, binding_about,
          binding_account, binding_checkSwitch, binding_gatewayName, binding_language, llSetting0,
          llSetting1, llSetting2, binding_localReceive, binding_localSender, binding_mode,
          binding_nearby, binding_qr, binding_remoteStart, tbNav);
    }
    // Converts the int ID to its resource name so the message shows, for example, a name ending in
    // id/remote_start instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
