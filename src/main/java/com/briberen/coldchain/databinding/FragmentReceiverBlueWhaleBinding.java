/*
 * Holds typed references to the children of the fragment_receiver_blue_whale layout. Seven of
 * those children are included sub-layouts, and they are exposed as their own binding objects
 * rather than as raw views. The inflate overloads create the tree and pass its root to bind. bind
 * looks up all seventeen children in a fixed order and wraps each included root with the matching
 * nested bind as soon as it is found. The holder is built only when every lookup succeeds; the
 * first missing child stops the work with a NullPointerException naming its ID.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentReceiverBlueWhaleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Five fields share the LayoutReceiveInfoItemBinding type. Each is a separate instance bound to
   * its own include root, so updating one row leaves the others unchanged.
   */
  @NonNull
  public final LayoutReceiveInfoItemBinding blueWhaleId;

  @NonNull
  public final LayoutReceiveInfoItemBinding blueWhaleOrderNumber;

  @NonNull
  public final LinearLayout blueWhaleReceiverLlOrderInput;

  /**
   * Declared as LinearLayout here, while FragmentReceiverBinding declares its field of the same
   * name as ConstraintLayout. Code handling both screens cannot treat the two fields as one type.
   */
  @NonNull
  public final LinearLayout clOrder;

  /**
   * endTimeItem and startTimeItem both use LayoutReceiveTimeItemBinding and differ only in which
   * include they were bound from.
   */
  @NonNull
  public final LayoutReceiveTimeItemBinding endTimeItem;

  @NonNull
  public final MaterialEditText etMac;

  @NonNull
  public final LayoutReceiveInfoItemBinding goodsTypeItem;

  @NonNull
  public final LayoutReceiveInfoItemBinding humGoodsTypeItem;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LayoutReceiveInfoItemBinding probeGoodsTypeItem;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrContent;

  @NonNull
  public final LayoutReceiveTimeItemBinding startTimeItem;

  @NonNull
  public final TitleBar tbNav;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the only source of instances and every field is assigned once, non-null.
   */
  private FragmentReceiverBlueWhaleBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutReceiveInfoItemBinding blueWhaleId,
      @NonNull LayoutReceiveInfoItemBinding blueWhaleOrderNumber,
      @NonNull LinearLayout blueWhaleReceiverLlOrderInput, @NonNull LinearLayout clOrder,
      @NonNull LayoutReceiveTimeItemBinding endTimeItem, @NonNull MaterialEditText etMac,
      @NonNull LayoutReceiveInfoItemBinding goodsTypeItem,
      @NonNull LayoutReceiveInfoItemBinding humGoodsTypeItem, @NonNull ImageView ivScan,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llTime,
      @NonNull LayoutReceiveInfoItemBinding probeGoodsTypeItem, @NonNull Button saveButton,
      @NonNull ScrollView scrContent, @NonNull LayoutReceiveTimeItemBinding startTimeItem,
      @NonNull TitleBar tbNav, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.blueWhaleId = blueWhaleId;
    this.blueWhaleOrderNumber = blueWhaleOrderNumber;
    this.blueWhaleReceiverLlOrderInput = blueWhaleReceiverLlOrderInput;
    this.clOrder = clOrder;
    this.endTimeItem = endTimeItem;
    this.etMac = etMac;
    this.goodsTypeItem = goodsTypeItem;
    this.humGoodsTypeItem = humGoodsTypeItem;
    this.ivScan = ivScan;
    this.llInfo = llInfo;
    this.llTime = llTime;
    this.probeGoodsTypeItem = probeGoodsTypeItem;
    this.saveButton = saveButton;
    this.scrContent = scrContent;
    this.startTimeItem = startTimeItem;
    this.tbNav = tbNav;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiverBlueWhaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiverBlueWhaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so bind always receives the layout's own root
    // and never the parent.
    View root = inflater.inflate(R.layout.fragment_receiver_blue_whale, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiverBlueWhaleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      id = R.id.blue_whale_id;
      // Included layouts are fetched as plain View because only their root ID is known at this
      // level; the nested holder supplies their typed children.
      View blueWhaleId = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleId == null) {
        break missingId;
      }
      // Wrapping happens right after each lookup. Any exception from the nested bind therefore
      // propagates from here, before any of the later outer lookups run.
      LayoutReceiveInfoItemBinding binding_blueWhaleId = LayoutReceiveInfoItemBinding.bind(blueWhaleId);

      id = R.id.blue_whale_order_number;
      View blueWhaleOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleOrderNumber == null) {
        break missingId;
      }
      LayoutReceiveInfoItemBinding binding_blueWhaleOrderNumber = LayoutReceiveInfoItemBinding.bind(blueWhaleOrderNumber);

      id = R.id.blue_whale_receiver_ll_order_input;
      LinearLayout blueWhaleReceiverLlOrderInput = ViewBindings.findChildViewById(rootView, id);
      if (blueWhaleReceiverLlOrderInput == null) {
        break missingId;
      }

      id = R.id.cl_order;
      LinearLayout clOrder = ViewBindings.findChildViewById(rootView, id);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.endTimeItem;
      View endTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (endTimeItem == null) {
        break missingId;
      }
      LayoutReceiveTimeItemBinding binding_endTimeItem = LayoutReceiveTimeItemBinding.bind(endTimeItem);

      // Lookups run in this listed order, so when several views are missing only the first is
      // reported. A layout lacking both et_mac and tv_tips fails here and names et_mac.
      id = R.id.et_mac;
      MaterialEditText etMac = ViewBindings.findChildViewById(rootView, id);
      if (etMac == null) {
        break missingId;
      }

      id = R.id.goodsTypeItem;
      View goodsTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (goodsTypeItem == null) {
        break missingId;
      }
      LayoutReceiveInfoItemBinding binding_goodsTypeItem = LayoutReceiveInfoItemBinding.bind(goodsTypeItem);

      id = R.id.humGoodsTypeItem;
      View humGoodsTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (humGoodsTypeItem == null) {
        break missingId;
      }
      LayoutReceiveInfoItemBinding binding_humGoodsTypeItem = LayoutReceiveInfoItemBinding.bind(humGoodsTypeItem);

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.probeGoodsTypeItem;
      View probeGoodsTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (probeGoodsTypeItem == null) {
        break missingId;
      }
      LayoutReceiveInfoItemBinding binding_probeGoodsTypeItem = LayoutReceiveInfoItemBinding.bind(probeGoodsTypeItem);

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scr_content;
      ScrollView scrContent = ViewBindings.findChildViewById(rootView, id);
      if (scrContent == null) {
        break missingId;
      }

      id = R.id.startTimeItem;
      View startTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (startTimeItem == null) {
        break missingId;
      }
      LayoutReceiveTimeItemBinding binding_startTimeItem = LayoutReceiveTimeItemBinding.bind(startTimeItem);

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of another type throws
      // ClassCastException.
      return new FragmentReceiverBlueWhaleBinding((RelativeLayout) rootView, binding_blueWhaleId,
          binding_blueWhaleOrderNumber, blueWhaleReceiverLlOrderInput, clOrder,
          binding_endTimeItem, etMac, binding_goodsTypeItem, binding_humGoodsTypeItem, ivScan,
          llInfo, llTime, binding_probeGoodsTypeItem, saveButton, scrContent, binding_startTimeItem,
          tbNav, tvTips);
    }
    // id still holds the ID of the failed lookup, and getResourceName expands it to
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
