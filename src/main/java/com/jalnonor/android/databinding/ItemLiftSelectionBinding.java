/*
 * Holds typed references for the item_lift_selection layout: a MaterialCardView root with an
 * image, a second image for the selected state, and title and subtitle text views. Either inflate
 * overload inflates the layout and delegates to bind, which also serves roots inflated elsewhere.
 * bind resolves the four children in a fixed order and throws on the first one that is missing.
 * Every field of a returned instance therefore points to a view.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jalnonor.android.R;

public final class ItemLiftSelectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final AppCompatImageView selectedIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private ItemLiftSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imageIv, @NonNull AppCompatImageView selectedIv,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.selectedIv = selectedIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiftSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiftSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the item the parent's layout params without
    // adding it. The addView below does that only on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_lift_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiftSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup so that the error path can report it. If image_iv
    // and selected_iv exist but subtitle_tv does not, the message names subtitle_tv, and title_tv
    // is never checked.
    missingId: {
      id = R.id.image_iv;
      AppCompatImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.selected_iv;
      AppCompatImageView selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new ItemLiftSelectionBinding((MaterialCardView) rootView, imageIv, selectedIv,
          subtitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
