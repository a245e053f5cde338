/*
 * Binds the five child views of layout_menu_item, two image views and three text views, but does
 * not own its root. inflate adds the layout's content straight into a parent supplied by the
 * caller and then binds that parent, so getRoot returns the container passed in. bind can also be
 * called on any view that already holds these children. It throws a NullPointerException with the
 * resource name of the first missing id.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnonor.android.R;

public final class LayoutMenuItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the caller supplied, so bind
   * makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView activeIv;

  @NonNull
  public final AppCompatImageView circleIv;

  @NonNull
  public final TextView circleTextTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private LayoutMenuItemBinding(@NonNull View rootView, @NonNull AppCompatImageView activeIv,
      @NonNull AppCompatImageView circleIv, @NonNull TextView circleTextTv,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.activeIv = activeIv;
    this.circleIv = circleIv;
    this.circleTextTv = circleTextTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the @NonNull annotation is not enforced at runtime. Without a
    // parent there would be nowhere to put the inflated children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, and its return value, the parent
    // itself, is not needed. The parent is then searched for the children.
    inflater.inflate(R.layout.layout_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.active_iv;
      AppCompatImageView activeIv = ViewBindings.findChildViewById(rootView, id);
      if (activeIv == null) {
        break missingId;
      }

      id = R.id.circle_iv;
      AppCompatImageView circleIv = ViewBindings.findChildViewById(rootView, id);
      if (circleIv == null) {
        break missingId;
      }

      id = R.id.circle_text_tv;
      TextView circleTextTv = ViewBindings.findChildViewById(rootView, id);
      if (circleTextTv == null) {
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

      // rootView is stored uncast, so any view that contains all five ids is accepted.
      return new LayoutMenuItemBinding(rootView, activeIv, circleIv, circleTextTv, subtitleTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
