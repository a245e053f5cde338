/*
 * Binds the item_overview layout: a MaterialCardView root containing a second card for a header
 * with its header text, an image, and title and subtitle text views. The inflate overloads produce
 * the view tree and pass it to bind, which can also be used directly on an existing root. bind
 * finds each of the five children by id, in a fixed order, and throws a NullPointerException
 * naming the first one it cannot find.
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

public final class ItemOverviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This card is a child found by header_cv, not the root card returned by getRoot().
   */
  @NonNull
  public final MaterialCardView headerCv;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private ItemOverviewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView headerCv, @NonNull TextView headerTv,
      @NonNull AppCompatImageView imageIv, @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.headerCv = headerCv;
    this.headerTv = headerTv;
    this.imageIv = imageIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation time. Attaching follows below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header_cv, header_tv, image_iv, subtitle_tv, title_tv. A layout missing both
    // header_tv and title_tv reports header_tv, because the first failed check ends the block.
    missingId: {
      id = R.id.header_cv;
      MaterialCardView headerCv = ViewBindings.findChildViewById(rootView, id);
      if (headerCv == null) {
        break missingId;
      }

      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      AppCompatImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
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

      // The root must be a MaterialCardView, or the cast throws ClassCastException.
      return new ItemOverviewBinding((MaterialCardView) rootView, headerCv, headerTv, imageIv,
          subtitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
