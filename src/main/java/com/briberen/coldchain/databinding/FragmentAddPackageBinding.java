/*
 * Binds the fragment_add_package layout, which combines direct views with three included
 * sub-layouts. Buttons, a ScrollView and a TitleBar are stored as views. The ordersView, tagsView
 * and tray_number_item children are located as plain Views and then wrapped by their own binding
 * classes, so callers reach their contents through nested bindings. bind stops at the first
 * missing ID. Because nested binds run during the same pass, a failure inside one of them escapes
 * this method before the root is cast.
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

public final class FragmentAddPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnGoodType;

  @NonNull
  public final ButtonView btnHumidityType;

  /**
   * Holds a binding object rather than a View; the included layout's widgets are reached as
   * ordersView's own fields.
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
   * Field and lookup names differ from the resource ID: the lookup uses R.id.tray_number_item and
   * stores the result in trayNumberItem.
   */
  @NonNull
  public final LayoutSenderAddTagItemBinding trayNumberItem;

  private FragmentAddPackageBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentAddPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot false defers any attach to the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_add_package, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if tagsView is absent, the two ButtonViews, ordersView, saveButton and
    // scr_content are all found and ordersView is already bound; the break then leaves id as
    // R.id.tagsView, and the error names it.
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
      // Typed as View because only the included layout's root is needed here; a miss still reports
      // R.id.ordersView through the shared break.
      View ordersView = ViewBindings.findChildViewById(rootView, id);
      if (ordersView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a non-null view. Any
      // exception it throws propagates unchanged and does not go through the missing-ID message
      // below.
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
      // The third nested bind follows the same pattern: it runs after its null check, and its
      // result replaces the raw View in the constructor call.
      LayoutSenderAddTagItemBinding binding_trayNumberItem = LayoutSenderAddTagItemBinding.bind(trayNumberItem);

      // Passes the nested bindings, not the raw Views, in constructor order; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentAddPackageBinding((ConstraintLayout) rootView, btnGoodType,
          btnHumidityType, binding_ordersView, saveButton, scrContent, binding_tagsView, tbNav,
          binding_trayNumberItem);
    }
    // Only lookup misses reach here, so the name always refers to an ID on the root layout, never
    // to one inside a nested layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
