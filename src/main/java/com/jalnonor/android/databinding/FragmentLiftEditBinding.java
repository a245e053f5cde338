/*
 * Supplies typed references to the sixteen required views of the fragment_lift_edit layout, whose
 * root is a ScrollView. The lift name and note inputs each have an edit text and a text-input
 * layout. The floor-position and work-position inputs each have those two plus an adopt button.
 * Creation follows one path, from inflate to bind to the private constructor, and bind builds no
 * holder unless all sixteen views are found.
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

public final class FragmentLiftEditBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView, so the layout root must be a ScrollView for bind's cast
   * to succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton floorPositionAdoptBtn;

  /**
   * The edit text and the text-input layout of each input are separate views looked up by separate
   * ids. Each input therefore adds two points where bind can fail.
   */
  @NonNull
  public final TextInputEditText floorPositionEt;

  @NonNull
  public final TextInputLayout floorPositionTil;

  @NonNull
  public final ShapeableImageView imageIv;

  @NonNull
  public final TextInputEditText liftNameEt;

  @NonNull
  public final TextInputLayout liftNameTil;

  @NonNull
  public final TextInputEditText liftNoteEt;

  @NonNull
  public final TextInputLayout liftNoteTil;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final AppCompatImageView selectImageIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The work-position views sort last in bind's lookup order, so one of them is named in an error
   * only when every earlier view was found.
   */
  @NonNull
  public final MaterialButton workPositionAdoptBtn;

  @NonNull
  public final TextInputEditText workPositionEt;

  @NonNull
  public final TextInputLayout workPositionTil;

  /**
   * Seventeen arguments, the root plus sixteen views, are stored in the order bind passes them.
   * Swapping two parameters of the same type, such as the four TextInputEditText ones, would still
   * compile but bind the wrong views.
   */
  private FragmentLiftEditBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton floorPositionAdoptBtn, @NonNull TextInputEditText floorPositionEt,
      @NonNull TextInputLayout floorPositionTil, @NonNull ShapeableImageView imageIv,
      @NonNull TextInputEditText liftNameEt, @NonNull TextInputLayout liftNameTil,
      @NonNull TextInputEditText liftNoteEt, @NonNull TextInputLayout liftNoteTil,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialButton saveBtn,
      @NonNull AppCompatImageView selectImageIv, @NonNull TextView subtitleTv,
      @NonNull TextView titleTv, @NonNull MaterialButton workPositionAdoptBtn,
      @NonNull TextInputEditText workPositionEt, @NonNull TextInputLayout workPositionTil) {
    this.rootView = rootView;
    this.floorPositionAdoptBtn = floorPositionAdoptBtn;
    this.floorPositionEt = floorPositionEt;
    this.floorPositionTil = floorPositionTil;
    this.imageIv = imageIv;
    this.liftNameEt = liftNameEt;
    this.liftNameTil = liftNameTil;
    this.liftNoteEt = liftNoteEt;
    this.liftNoteTil = liftNoteTil;
    this.progressIndicator = progressIndicator;
    this.saveBtn = saveBtn;
    this.selectImageIv = selectImageIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
    this.workPositionAdoptBtn = workPositionAdoptBtn;
    this.workPositionEt = workPositionEt;
    this.workPositionTil = workPositionTil;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiftEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes give no layout params and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiftEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root itself rather than the
    // parent. The parent is passed only so the root gets matching layout params.
    View root = inflater.inflate(R.layout.fragment_lift_edit, parent, false);
    // Attaching is done here by hand, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiftEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Worked case: with every view present except lift_note_til, the first seven lookups pass
      // and id is set to R.id.lift_note_til. The null check then breaks out, and the remaining
      // eight lookups never run.
      id = R.id.floor_position_adopt_btn;
      MaterialButton floorPositionAdoptBtn = ViewBindings.findChildViewById(rootView, id);
      if (floorPositionAdoptBtn == null) {
        break missingId;
      }

      id = R.id.floor_position_et;
      TextInputEditText floorPositionEt = ViewBindings.findChildViewById(rootView, id);
      if (floorPositionEt == null) {
        break missingId;
      }

      id = R.id.floor_position_til;
      TextInputLayout floorPositionTil = ViewBindings.findChildViewById(rootView, id);
      if (floorPositionTil == null) {
        break missingId;
      }

      id = R.id.image_iv;
      // image_iv and select_image_iv use different view classes. If the layout declares another
      // class for either, the typed assignment throws ClassCastException inside bind rather than
      // reaching the missing-view error.
      ShapeableImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.lift_name_et;
      TextInputEditText liftNameEt = ViewBindings.findChildViewById(rootView, id);
      if (liftNameEt == null) {
        break missingId;
      }

      id = R.id.lift_name_til;
      TextInputLayout liftNameTil = ViewBindings.findChildViewById(rootView, id);
      if (liftNameTil == null) {
        break missingId;
      }

      id = R.id.lift_note_et;
      TextInputEditText liftNoteEt = ViewBindings.findChildViewById(rootView, id);
      if (liftNoteEt == null) {
        break missingId;
      }

      id = R.id.lift_note_til;
      TextInputLayout liftNoteTil = ViewBindings.findChildViewById(rootView, id);
      if (liftNoteTil == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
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

      id = R.id.work_position_adopt_btn;
      MaterialButton workPositionAdoptBtn = ViewBindings.findChildViewById(rootView, id);
      if (workPositionAdoptBtn == null) {
        break missingId;
      }

      id = R.id.work_position_et;
      TextInputEditText workPositionEt = ViewBindings.findChildViewById(rootView, id);
      if (workPositionEt == null) {
        break missingId;
      }

      id = R.id.work_position_til;
      TextInputLayout workPositionTil = ViewBindings.findChildViewById(rootView, id);
      if (workPositionTil == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root. Any other root type throws ClassCastException here,
      // even after all sixteen lookups succeed.
      return new FragmentLiftEditBinding((ScrollView) rootView, floorPositionAdoptBtn,
          floorPositionEt, floorPositionTil, imageIv, liftNameEt, liftNameTil, liftNoteEt,
          liftNoteTil, progressIndicator, saveBtn, selectImageIv, subtitleTv, titleTv,
          workPositionAdoptBtn, workPositionEt, workPositionTil);
    }
    // Reached only through a break, so id names the failing lookup. getResourceName renders it in
    // a form such as package:id/lift_note_til.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
