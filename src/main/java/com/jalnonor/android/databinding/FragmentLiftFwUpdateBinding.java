/*
 * Gives typed access to the views of fragment_lift_fw_update: text views for the title, versions,
 * CRC32 and progress description, two cards, the open-file and update buttons, and a circular
 * progress indicator. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up each view by id under that root and calls the private constructor only when all
 * eleven are found. The fields are final and set once, so a binding refers to the single view tree
 * it was built from.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalnonor.android.R;

/**
 * Only bind creates instances, so every public field is non-null once a binding exists.
 */
public final class FragmentLiftFwUpdateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView crc32Tv;

  @NonNull
  public final TextView currentVersionTv;

  @NonNull
  public final MaterialCardView fileCv;

  @NonNull
  public final MaterialCardView fileInvalidCv;

  @NonNull
  public final TextView fileInvalidNameTv;

  @NonNull
  public final Button openFileBtn;

  @NonNull
  public final TextView progressDescriptionTv;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final TextView versionTv;

  /**
   * Performs no checks; bind has already verified every view before calling this.
   */
  private FragmentLiftFwUpdateBinding(@NonNull ScrollView rootView, @NonNull TextView crc32Tv,
      @NonNull TextView currentVersionTv, @NonNull MaterialCardView fileCv,
      @NonNull MaterialCardView fileInvalidCv, @NonNull TextView fileInvalidNameTv,
      @NonNull Button openFileBtn, @NonNull TextView progressDescriptionTv,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView titleTv,
      @NonNull Button updateBtn, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.crc32Tv = crc32Tv;
    this.currentVersionTv = currentVersionTv;
    this.fileCv = fileCv;
    this.fileInvalidCv = fileInvalidCv;
    this.fileInvalidNameTv = fileInvalidNameTv;
    this.openFileBtn = openFileBtn;
    this.progressDescriptionTv = progressDescriptionTv;
    this.progressIndicator = progressIndicator;
    this.titleTv = titleTv;
    this.updateBtn = updateBtn;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiftFwUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiftFwUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned; parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_lift_fw_update, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiftFwUpdateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups stop at the first failure, so if both crc32_tv and version_tv are missing, only
    // crc32_tv is reported.
    missingId: {
      id = R.id.crc32_tv;
      TextView crc32Tv = ViewBindings.findChildViewById(rootView, id);
      if (crc32Tv == null) {
        break missingId;
      }

      id = R.id.current_version_tv;
      TextView currentVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionTv == null) {
        break missingId;
      }

      id = R.id.file_cv;
      MaterialCardView fileCv = ViewBindings.findChildViewById(rootView, id);
      if (fileCv == null) {
        break missingId;
      }

      id = R.id.file_invalid_cv;
      MaterialCardView fileInvalidCv = ViewBindings.findChildViewById(rootView, id);
      if (fileInvalidCv == null) {
        break missingId;
      }

      id = R.id.file_invalid_name_tv;
      TextView fileInvalidNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileInvalidNameTv == null) {
        break missingId;
      }

      id = R.id.open_file_btn;
      Button openFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (openFileBtn == null) {
        break missingId;
      }

      id = R.id.progress_description_tv;
      TextView progressDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (progressDescriptionTv == null) {
        break missingId;
      }

      // The cast target here is CircularProgressIndicator, while the other bindings expect a
      // LinearProgressIndicator for the same id; each binding resolves the id only inside its own
      // root, so the layouts do not conflict.
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws a ClassCastException after all lookups
      // have succeeded.
      return new FragmentLiftFwUpdateBinding((ScrollView) rootView, crc32Tv, currentVersionTv,
          fileCv, fileInvalidCv, fileInvalidNameTv, openFileBtn, progressDescriptionTv,
          progressIndicator, titleTv, updateBtn, versionTv);
    }
    // Reached only through a break, with id holding the failed lookup, whose resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
