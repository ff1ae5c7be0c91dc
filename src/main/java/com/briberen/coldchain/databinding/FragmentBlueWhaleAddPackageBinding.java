/*
 * Binds the fragment_blue_whale_add_package layout. The fields, lookup order and nested bindings
 * are the same as in FragmentAddPackageBinding, but this class inflates a different layout
 * resource. Two ButtonViews, a Button, a ScrollView and a TitleBar are stored directly. Three
 * included sub-layouts are found as Views and wrapped by their own binding classes. inflate and
 * bind both produce a fully populated instance or throw, and the first missing ID on the root is
 * reported by name.
 */
package com.briberen.coldchain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briberen.coldchain.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;

public final class FragmentBlueWhaleAddPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnGoodType;

  @NonNull
  public final ButtonView btnHumidityType;

  /**
   * A binding for an included layout, not a View; its children are reached through this object's
   * own fields.
   */
  @NonNull
  public final LayoutSenderAddOrderBinding ordersView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrContent;

  @NonNull
  public final LayoutSenderAddTagBinding tagsView;

  @NonNull
  public final TitleBar tbNav;

  /**
   * The lookup uses R.id.tray_number_item, and the result is stored under this camel-case field
   * name.
   */
  @NonNull
  public final LayoutSenderAddTagItemBinding trayNumberItem;

  private FragmentBlueWhaleAddPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnGoodType, @NonNull ButtonView btnHumidityType,
      @NonNull LayoutSenderAddOrderBinding ordersView, @NonNull Button saveButton,
      @NonNull ScrollView scrContent, @NonNull LayoutSenderAddTagBinding tagsView,
      @NonNull TitleBar tbNav, @NonNull LayoutSenderAddTagItemBinding trayNumberItem) {
    this.rootView = rootView;
    this.btnGoodType = btnGoodType;
    this.btnHumidityType = btnHumidityType;
    this.ordersView = ordersView;
    this.saveButton = saveButton;
    this.scrContent = scrContent;
    this.tagsView = tagsView;
    this.tbNav = tbNav;
    this.trayNumberItem = trayNumberItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlueWhaleAddPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlueWhaleAddPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields properly typed layout params without
    // adding the view; attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_blue_whale_add_package, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call fail.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlueWhaleAddPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom and abandon the rest on the first miss. If tb_nav alone is
    // missing, ordersView and tagsView have already been wrapped by their nested binds, id is
    // R.id.tb_nav, and the exception names tb_nav.
    missingId: {
      id = R.id.btn_good_type;
      ButtonView btnGoodType = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodType == null) {
        break missingId;
      }

      id = R.id.btn_humidity_type;
      ButtonView btnHumidityType = ViewBindings.findChildViewById(rootView, id);
      if (btnHumidityType == null) {
        break missingId;
      }

      id = R.id.ordersView;
      // Located as a plain View so it can be handed to the nested binding; its absence is reported
      // under R.id.ordersView.
      View ordersView = ViewBindings.findChildViewById(rootView, id);
      if (ordersView == null) {
        break missingId;
      }
      // Called only with a non-null view. Exceptions from the nested bind leave this method
      // directly, without the resource-name message.
      LayoutSenderAddOrderBinding binding_ordersView = LayoutSenderAddOrderBinding.bind(ordersView);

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

      id = R.id.tagsView;
      View tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }
      // The tagsView binding follows the same pattern: it is built only after the lookup succeeds.
      LayoutSenderAddTagBinding binding_tagsView = LayoutSenderAddTagBinding.bind(tagsView);

      id = R.id.tb_nav;
      TitleBar tbNav = ViewBindings.findChildViewById(rootView, id);
      if (tbNav == null) {
        break missingId;
      }

      id = R.id.tray_number_item;
      View trayNumberItem = ViewBindings.findChildViewById(rootView, id);
      if (trayNumberItem == null) {
        break missingId;
      }
      // This last nested bind runs before the constructor call, so all three nested bindings exist
      // before the outer instance is created.
      LayoutSenderAddTagItemBinding binding_trayNumberItem = LayoutSenderAddTagItemBinding.bind(trayNumberItem);

      // Argument order must follow the constructor; the two ButtonView parameters share a type, so
      // swapping them would still compile. The cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new FragmentBlueWhaleAddPackageBinding((ConstraintLayout) rootView, btnGoodType,
          btnHumidityType, binding_ordersView, saveButton, scrContent, binding_tagsView, tbNav,
          binding_trayNumberItem);
    }
    // id here is always the root-level ID whose lookup returned null, turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
