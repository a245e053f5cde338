/*
 * Binds the fragment_group_edit_name layout, a ScrollView holding eight required views, to typed
 * final fields. Either inflate overload creates the hierarchy and hands it to bind. bind checks
 * each view in a fixed order and stops at the first absent one, throwing with its resource name;
 * otherwise it builds the holder through the private constructor.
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

public final class FragmentGroupEditNameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * groupNameEt and groupNameTil are distinct views with distinct ids, and both are required.
   * Removing either from the layout makes bind throw.
   */
  @NonNull
  public final TextInputEditText groupNameEt;

  @NonNull
  public final TextInputLayout groupNameTil;

  /**
   * imageIv and selectImageIv have different classes, so each lookup's typed assignment needs the
   * layout to declare a matching class. A mismatch surfaces as ClassCastException inside bind, not
   * as the missing-view error.
   */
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

  @NonNull
  public final TextView titleTv;

  private FragmentGroupEditNameBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText groupNameEt, @NonNull TextInputLayout groupNameTil,
      @NonNull ShapeableImageView imageIv, @NonNull MaterialButton nextBtn,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull AppCompatImageView selectImageIv,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.groupNameEt = groupNameEt;
    this.groupNameTil = groupNameTil;
    this.imageIv = imageIv;
    this.nextBtn = nextBtn;
    this.progressIndicator = progressIndicator;
    this.selectImageIv = selectImageIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root itself. Attaching, if asked for,
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupEditNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The order, from group_name_et first to title_tv last, decides which id is reported when
      // several views are absent: the earliest wins.
      id = R.id.group_name_et;
      TextInputEditText groupNameEt = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEt == null) {
        break missingId;
      }

      id = R.id.group_name_til;
      TextInputLayout groupNameTil = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTil == null) {
        break missingId;
      }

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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is given a root of another type.
      return new FragmentGroupEditNameBinding((ScrollView) rootView, groupNameEt, groupNameTil,
          imageIv, nextBtn, progressIndicator, selectImageIv, subtitleTv, titleTv);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
