/*
 * Gives typed access to the views of the activity_main layout. Either inflate overload builds the
 * tree from R.layout.activity_main and hands its root to bind. bind looks up nine required child
 * views by id in a fixed order and passes them, with the root, to the private constructor. If an
 * id has no view, bind stops at that first gap and throws a NullPointerException naming the id, so
 * no partly filled instance is ever returned.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalnonor.android.R;
import com.jalnonor.android.ui.menu.MenuItemView;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives, so a layout whose top
   * element is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandLogoIv;

  @NonNull
  public final MenuItemView communicationTestMenuItemView;

  @NonNull
  public final MenuItemView groupsMenuItemView;

  @NonNull
  public final MenuItemView liftsMenuItemView;

  @NonNull
  public final FragmentContainerView navigationContentContainer;

  @NonNull
  public final ScrollView navigationMenu;

  @NonNull
  public final MenuItemView settingsMenuItemView;

  @NonNull
  public final MenuItemView syncGroupsMenuItemView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the arguments as given, without checks; bind is the only caller and has already
   * rejected null for every child view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView brandLogoIv,
      @NonNull MenuItemView communicationTestMenuItemView,
      @NonNull MenuItemView groupsMenuItemView, @NonNull MenuItemView liftsMenuItemView,
      @NonNull FragmentContainerView navigationContentContainer,
      @NonNull ScrollView navigationMenu, @NonNull MenuItemView settingsMenuItemView,
      @NonNull MenuItemView syncGroupsMenuItemView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.brandLogoIv = brandLogoIv;
    this.communicationTestMenuItemView = communicationTestMenuItemView;
    this.groupsMenuItemView = groupsMenuItemView;
    this.liftsMenuItemView = liftsMenuItemView;
    this.navigationContentContainer = navigationContentContainer;
    this.navigationMenu = navigationMenu;
    this.settingsMenuItemView = settingsMenuItemView;
    this.syncGroupsMenuItemView = syncGroupsMenuItemView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflated root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens separately below, so a
    // true attachToParent needs a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Any break jumps past the return to the throw below, so the return runs only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.brand_logo_iv;
      // findChildViewById is generic, so this assignment casts its result; a view of another class
      // under this id throws ClassCastException instead of taking the break.
      ImageView brandLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoIv == null) {
        break missingId;
      }

      id = R.id.communication_test_menu_item_view;
      MenuItemView communicationTestMenuItemView = ViewBindings.findChildViewById(rootView, id);
      if (communicationTestMenuItemView == null) {
        break missingId;
      }

      id = R.id.groups_menu_item_view;
      MenuItemView groupsMenuItemView = ViewBindings.findChildViewById(rootView, id);
      if (groupsMenuItemView == null) {
        break missingId;
      }

      id = R.id.lifts_menu_item_view;
      MenuItemView liftsMenuItemView = ViewBindings.findChildViewById(rootView, id);
      if (liftsMenuItemView == null) {
        break missingId;
      }

      id = R.id.navigation_content_container;
      FragmentContainerView navigationContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_menu;
      ScrollView navigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenu == null) {
        break missingId;
      }

      id = R.id.settings_menu_item_view;
      MenuItemView settingsMenuItemView = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuItemView == null) {
        break missingId;
      }

      id = R.id.sync_groups_menu_item_view;
      MenuItemView syncGroupsMenuItemView = ViewBindings.findChildViewById(rootView, id);
      if (syncGroupsMenuItemView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root needs no lookup and is cast only after every child was found, so a missing child
      // is reported before a wrong root type.
      return new ActivityMainBinding((ConstraintLayout) rootView, brandLogoIv,
          communicationTestMenuItemView, groupsMenuItemView, liftsMenuItemView,
          navigationContentContainer, navigationMenu, settingsMenuItemView, syncGroupsMenuItemView,
          toolbar);
    }
    // Resource names have the form package:type/entry, so a missing toolbar is reported as
    // com.jalnonor.android:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is named; if both navigation_menu and toolbar are
    // absent, navigation_menu is reported because it is checked earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
