/*
 * Gives typed access to the fragment_sync_group_edit_name layout: a ScrollView root with a
 * shapeable image, a separate image view for choosing an image, a text input layout with its edit
 * text for the name, a next button, a progress indicator, and title and subtitle text. Instances
 * come only from bind, reached either directly or through the inflate overloads. bind resolves
 * eight children one after another and throws a NullPointerException naming the first absent id.
 * As a result, every field of a returned binding refers to a real view.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnonor.android.R;

public final class FragmentSyncGroupEditNameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ShapeableImageView imageIv;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatImageView selectImageIv;

  @NonNull
  public final TextView subtitleTv;

  /**
   * The edit text and its surrounding TextInputLayout are looked up under separate ids. Both must
   * exist for binding to succeed.
   */
  @NonNull
  public final TextInputEditText syncGroupNameEt;

  @NonNull
  public final TextInputLayout syncGroupNameTil;

  @NonNull
  public final TextView titleTv;

  private FragmentSyncGroupEditNameBinding(@NonNull ScrollView rootView,
      @NonNull ShapeableImageView imageIv, @NonNull MaterialButton nextBtn,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull AppCompatImageView selectImageIv, @NonNull TextView subtitleTv,
      @NonNull TextInputEditText syncGroupNameEt, @NonNull TextInputLayout syncGroupNameTil,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.nextBtn = nextBtn;
    this.progressIndicator = progressIndicator;
    this.selectImageIv = selectImageIv;
    this.subtitleTv = subtitleTv;
    this.syncGroupNameEt = syncGroupNameEt;
    this.syncGroupNameTil = syncGroupNameTil;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncGroupEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncGroupEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The view is added to the parent afterwards
    // only when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_sync_group_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncGroupEditNameBinding bind(@NonNull View rootView) {
    int id;
    // With eight lookups, the label keeps the error path in one place. Whichever check fails first
    // leaves its id in id. For example, a layout lacking sync_group_name_til but having everything
    // before it reports sync_group_name_til, even if title_tv is also absent.
    missingId: {
      id = R.id.image_iv;
      ShapeableImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.select_image_iv;
      AppCompatImageView selectImageIv = ViewBindings.findChildViewById(rootView, id);
      if (selectImageIv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.sync_group_name_et;
      TextInputEditText syncGroupNameEt = ViewBindings.findChildViewById(rootView, id);
      if (syncGroupNameEt == null) {
        break missingId;
      }

      id = R.id.sync_group_name_til;
      TextInputLayout syncGroupNameTil = ViewBindings.findChildViewById(rootView, id);
      if (syncGroupNameTil == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which is alphabetical by field rather than
      // the visual layout order. Adding a view means keeping lookup, constructor parameter and
      // field assignment in step.
      return new FragmentSyncGroupEditNameBinding((ScrollView) rootView, imageIv, nextBtn,
          progressIndicator, selectImageIv, subtitleTv, syncGroupNameEt, syncGroupNameTil, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
