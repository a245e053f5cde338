/*
 * Binds the fragment_sync_group_edit_master layout to typed fields: a ScrollView root holding a
 * progress indicator, a RecyclerView, a save button, and title and subtitle text views. Both
 * inflate overloads create the view tree and hand its root to bind, and bind can also be called
 * alone on an existing root. bind checks the five children in a fixed order and stops at the first
 * one missing, so a returned binding never holds a null view.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalnonor.android.R;

public final class FragmentSyncGroupEditMasterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private FragmentSyncGroupEditMasterBinding(@NonNull ScrollView rootView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull RecyclerView rv,
      @NonNull MaterialButton saveBtn, @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.rv = rv;
    this.saveBtn = saveBtn;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncGroupEditMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncGroupEditMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params. The manual
    // addView below then does the attaching, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_sync_group_edit_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncGroupEditMasterBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. If both save_btn and title_tv are absent,
    // the save_btn check breaks first, so only save_btn appears in the message.
    missingId: {
      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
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

      // The root is cast to ScrollView, so a root of another view type fails here with
      // ClassCastException, after all five lookups have passed.
      return new FragmentSyncGroupEditMasterBinding((ScrollView) rootView, progressIndicator, rv,
          saveBtn, subtitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
