/*
 * Binds the item_setup_group layout, a MaterialCardView root with a name text and a lift count
 * text. Both inflate overloads inflate the layout and pass the root to bind, which looks up the
 * two text views by id. It throws a NullPointerException naming the first one absent, so a
 * returned binding has both fields set.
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

public final class ItemSetupGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView liftCountTv;

  @NonNull
  public final TextView nameTv;

  private ItemSetupGroupBinding(@NonNull MaterialCardView rootView,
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
  public static ItemSetupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A non-null parent is needed if attachToParent is
    // true, because addView is called on it below.
    View root = inflater.inflate(R.layout.item_setup_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lift_count_tv is checked before name_tv, so when both are missing the message names
      // lift_count_tv.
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
      return new ItemSetupGroupBinding((MaterialCardView) rootView, liftCountTv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
