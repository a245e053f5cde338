/*
 * Binds the item_setup_sync_group card layout to a holder that exposes its two text views, one for
 * a name and one for a lift count. The inflate overloads create the views and delegate to bind.
 * bind finds both children by id, casts the root to MaterialCardView and stores all three in final
 * fields. A missing child makes bind throw a NullPointerException carrying that child's resource
 * name.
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
import com.jalnonor.android.R;

public final class ItemSetupSyncGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView liftCountTv;

  @NonNull
  public final TextView nameTv;

  private ItemSetupSyncGroupBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView liftCountTv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.liftCountTv = liftCountTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupSyncGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupSyncGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.item_setup_sync_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupSyncGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both children are missing the error names lift_count_tv.
    missingId: {
      id = R.id.lift_count_tv;
      TextView liftCountTv = ViewBindings.findChildViewById(rootView, id);
      if (liftCountTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException.
      return new ItemSetupSyncGroupBinding((MaterialCardView) rootView, liftCountTv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
