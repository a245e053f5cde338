/*
 * Holds typed references to the views of the item_setup_lift layout, whose root is a
 * MaterialCardView. Either inflate method builds the view tree and hands its root to bind, which
 * looks up six child views by id and stores them with the root in one instance whose fields are
 * all final. Callers read the public fields and getRoot instead of searching the tree themselves.
 * bind fails fast with a NullPointerException that names the first id it cannot find.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.jalnonor.android.R;

public final class ItemSetupLiftBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView groupTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView newLiftTv;

  @NonNull
  public final TextView notFoundLiftTv;

  @NonNull
  public final MaterialCheckBox shouldBeSavedCb;

  @NonNull
  public final TextView syncGroupTv;

  private ItemSetupLiftBinding(@NonNull MaterialCardView rootView, @NonNull TextView groupTv,
      @NonNull TextView nameTv, @NonNull TextView newLiftTv, @NonNull TextView notFoundLiftTv,
      @NonNull MaterialCheckBox shouldBeSavedCb, @NonNull TextView syncGroupTv) {
    this.rootView = rootView;
    this.groupTv = groupTv;
    this.nameTv = nameTv;
    this.newLiftTv = newLiftTv;
    this.notFoundLiftTv = notFoundLiftTv;
    this.shouldBeSavedCb = shouldBeSavedCb;
    this.syncGroupTv = syncGroupTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupLiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflater has no container to build layout params
    // from and drops the root's layout_width and layout_height attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupLiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested. The parent then only
    // supplies layout params, and the inflater returns the layout's own root rather than the
    // parent; the add happens on the next line when asked.
    View root = inflater.inflate(R.layout.item_setup_lift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupLiftBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a check breaks out of this labeled
    // block, id still holds the one that failed. Lookup order decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.group_tv;
      TextView groupTv = ViewBindings.findChildViewById(rootView, id);
      if (groupTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.new_lift_tv;
      TextView newLiftTv = ViewBindings.findChildViewById(rootView, id);
      if (newLiftTv == null) {
        break missingId;
      }

      id = R.id.not_found_lift_tv;
      TextView notFoundLiftTv = ViewBindings.findChildViewById(rootView, id);
      if (notFoundLiftTv == null) {
        break missingId;
      }

      id = R.id.should_be_saved_cb;
      MaterialCheckBox shouldBeSavedCb = ViewBindings.findChildViewById(rootView, id);
      if (shouldBeSavedCb == null) {
        break missingId;
      }

      id = R.id.sync_group_tv;
      TextView syncGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (syncGroupTv == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView. Any other root type throws
      // ClassCastException here, after all six children were found.
      return new ItemSetupLiftBinding((MaterialCardView) rootView, groupTv, nameTv, newLiftTv,
          notFoundLiftTv, shouldBeSavedCb, syncGroupTv);
    }
    // Turns the failing numeric id into its full resource name. For example, if name_tv is absent,
    // the message ends with the resource name of name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
