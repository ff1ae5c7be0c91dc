/*
 * Binds the mode-selection screen to typed references. inflate builds
 * R.layout.fragment_mode_selector, and bind resolves a next button, a RadioGroup, five
 * RadioButtons, a title bar and two text views, ten views in all. Lookups run in a fixed order,
 * and the first absent id ends bind with a NullPointerException naming it. The radio buttons are
 * looked up on their own, not through the group, so the binding neither checks nor relies on their
 * being children of radioGroup.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentModeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Exposed alongside the buttons, so a caller can read either the group's checked id or each
   * button's own checked state.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Five options, each in a separate field. Adding a mode takes a new id in the layout plus a new
   * field, constructor parameter and lookup here.
   */
  @NonNull
  public final RadioButton rbBlueWhaleReceiver;

  @NonNull
  public final RadioButton rbBlueWhaleSend;

  @NonNull
  public final RadioButton rbRealTimeData;

  @NonNull
  public final RadioButton rbReceiver;

  @NonNull
  public final RadioButton rbSender;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes eleven arguments, which bind passes positionally. Reordering parameters without
   * reordering the call would silently swap views of the same type, such as any of the five
   * RadioButtons or the two TextViews.
   */
  private FragmentModeSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbBlueWhaleReceiver,
      @NonNull RadioButton rbBlueWhaleSend, @NonNull RadioButton rbRealTimeData,
      @NonNull RadioButton rbReceiver, @NonNull RadioButton rbSender, @NonNull TitleBar tbNav,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.radioGroup = radioGroup;
    this.rbBlueWhaleReceiver = rbBlueWhaleReceiver;
    this.rbBlueWhaleSend = rbBlueWhaleSend;
    this.rbRealTimeData = rbRealTimeData;
    this.rbReceiver = rbReceiver;
    this.rbSender = rbSender;
    this.tbNav = tbNav;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Manual attaching keeps the layout root as what bind
    // receives, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mode_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModeSelectorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Buttons are checked in the order rb_blue_whale_receiver, rb_blue_whale_send,
      // rb_real_time_data, rb_receiver, rb_sender. If both rb_receiver and rb_sender were missing,
      // only rb_receiver would be reported.
      id = R.id.rb_blue_whale_receiver;
      RadioButton rbBlueWhaleReceiver = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueWhaleReceiver == null) {
        break missingId;
      }

      id = R.id.rb_blue_whale_send;
      RadioButton rbBlueWhaleSend = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueWhaleSend == null) {
        break missingId;
      }

      id = R.id.rb_real_time_data;
      RadioButton rbRealTimeData = ViewBindings.findChildViewById(rootView, id);
      if (rbRealTimeData == null) {
        break missingId;
      }

      id = R.id.rb_receiver;
      RadioButton rbReceiver = ViewBindings.findChildViewById(rootView, id);
      if (rbReceiver == null) {
        break missingId;
      }

      id = R.id.rb_sender;
      RadioButton rbSender = ViewBindings.findChildViewById(rootView, id);
      if (rbSender == null) {
        break missingId;
      }

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      // tv_tip and tv_title are both TextViews, so their lookups must stay paired with the
      // matching constructor positions.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentModeSelectorBinding((ConstraintLayout) rootView, btnNext, radioGroup,
          rbBlueWhaleReceiver, rbBlueWhaleSend, rbRealTimeData, rbReceiver, rbSender, tbNav, tvTip,
          tvTitle);
    }
    // id holds the value set just before the failing lookup. getResourceName turns it into a
    // readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
