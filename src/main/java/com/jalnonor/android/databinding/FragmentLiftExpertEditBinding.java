/*
 * Holds typed references to the views of the fragment_lift_expert_edit layout, so callers reach
 * its text fields, switch, images, save button and progress indicator without repeated lookups.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up each view
 * by id under that root and calls the private constructor only when every lookup succeeds. Callers
 * that already have an inflated root can call bind directly. Each reference is a final field set
 * once, so a binding stays tied to the one view tree it was built from.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnonor.android.R;

/**
 * Only bind creates instances, because the constructor is private; every public field is non-null
 * because bind throws instead of building a partial binding.
 */
public final class FragmentLiftExpertEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the view a fragment uses as its
   * content.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText floorPositionEt;

  @NonNull
  public final TextInputLayout floorPositionTil;

  @NonNull
  public final TextInputEditText groupIdEt;

  @NonNull
  public final TextInputLayout groupIdTil;

  @NonNull
  public final ShapeableImageView imageIv;

  @NonNull
  public final TextInputEditText liftIdEt;

  @NonNull
  public final TextInputLayout liftIdTil;

  @NonNull
  public final TextInputEditText liftNameEt;

  @NonNull
  public final TextInputLayout liftNameTil;

  @NonNull
  public final TextInputEditText liftNoteEt;

  @NonNull
  public final TextInputLayout liftNoteTil;

  @NonNull
  public final SwitchMaterial masterSw;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final AppCompatImageView selectImageIv;

  @NonNull
  public final TextInputEditText slavesEt;

  @NonNull
  public final TextInputLayout slavesTil;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextInputEditText syncGroupIdEt;

  @NonNull
  public final TextInputLayout syncGroupIdTil;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextInputEditText workPositionEt;

  @NonNull
  public final TextInputLayout workPositionTil;

  /**
   * Stores the references as given and checks nothing; the null checks all happen in bind before
   * this is reached.
   */
  private FragmentLiftExpertEditBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText floorPositionEt, @NonNull TextInputLayout floorPositionTil,
      @NonNull TextInputEditText groupIdEt, @NonNull TextInputLayout groupIdTil,
      @NonNull ShapeableImageView imageIv, @NonNull TextInputEditText liftIdEt,
      @NonNull TextInputLayout liftIdTil, @NonNull TextInputEditText liftNameEt,
      @NonNull TextInputLayout liftNameTil, @NonNull TextInputEditText liftNoteEt,
      @NonNull TextInputLayout liftNoteTil, @NonNull SwitchMaterial masterSw,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialButton saveBtn,
      @NonNull AppCompatImageView selectImageIv, @NonNull TextInputEditText slavesEt,
      @NonNull TextInputLayout slavesTil, @NonNull TextView subtitleTv,
      @NonNull TextInputEditText syncGroupIdEt, @NonNull TextInputLayout syncGroupIdTil,
      @NonNull TextView titleTv, @NonNull TextInputEditText workPositionEt,
      @NonNull TextInputLayout workPositionTil) {
    this.rootView = rootView;
    this.floorPositionEt = floorPositionEt;
    this.floorPositionTil = floorPositionTil;
    this.groupIdEt = groupIdEt;
    this.groupIdTil = groupIdTil;
    this.imageIv = imageIv;
    this.liftIdEt = liftIdEt;
    this.liftIdTil = liftIdTil;
    this.liftNameEt = liftNameEt;
    this.liftNameTil = liftNameTil;
    this.liftNoteEt = liftNoteEt;
    this.liftNoteTil = liftNoteTil;
    this.masterSw = masterSw;
    this.progressIndicator = progressIndicator;
    this.saveBtn = saveBtn;
    this.selectImageIv = selectImageIv;
    this.slavesEt = slavesEt;
    this.slavesTil = slavesTil;
    this.subtitleTv = subtitleTv;
    this.syncGroupIdEt = syncGroupIdEt;
    this.syncGroupIdTil = syncGroupIdTil;
    this.titleTv = titleTv;
    this.workPositionEt = workPositionEt;
    this.workPositionTil = workPositionTil;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FragmentLiftExpertEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiftExpertEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params for the root, and
    // attaching is done by hand below, so inflate returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_lift_expert_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout, for example one a fragment receives
   * after its view is created.
   */
  @NonNull
  public static FragmentLiftExpertEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // The lookups run in a fixed order and stop at the first failure, so only one missing view is
    // reported: if both lift_note_et and title_tv are absent, the search stops at lift_note_et and
    // title_tv is never checked.
    missingId: {
      id = R.id.floor_position_et;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // so an id carried only by the root would not satisfy the lookup.
      TextInputEditText floorPositionEt = ViewBindings.findChildViewById(rootView, id);
      if (floorPositionEt == null) {
        break missingId;
      }

      id = R.id.floor_position_til;
      TextInputLayout floorPositionTil = ViewBindings.findChildViewById(rootView, id);
      if (floorPositionTil == null) {
        break missingId;
      }

      id = R.id.group_id_et;
      TextInputEditText groupIdEt = ViewBindings.findChildViewById(rootView, id);
      if (groupIdEt == null) {
        break missingId;
      }

      id = R.id.group_id_til;
      TextInputLayout groupIdTil = ViewBindings.findChildViewById(rootView, id);
      if (groupIdTil == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ShapeableImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.lift_id_et;
      TextInputEditText liftIdEt = ViewBindings.findChildViewById(rootView, id);
      if (liftIdEt == null) {
        break missingId;
      }

      id = R.id.lift_id_til;
      TextInputLayout liftIdTil = ViewBindings.findChildViewById(rootView, id);
      if (liftIdTil == null) {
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

      id = R.id.master_sw;
      // The result type comes from the assignment target, so a view of another class under
      // master_sw fails with a ClassCastException here rather than producing null and the
      // missing-view message.
      SwitchMaterial masterSw = ViewBindings.findChildViewById(rootView, id);
      if (masterSw == null) {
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

      id = R.id.slaves_et;
      TextInputEditText slavesEt = ViewBindings.findChildViewById(rootView, id);
      if (slavesEt == null) {
        break missingId;
      }

      id = R.id.slaves_til;
      TextInputLayout slavesTil = ViewBindings.findChildViewById(rootView, id);
      if (slavesTil == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.sync_group_id_et;
      TextInputEditText syncGroupIdEt = ViewBindings.findChildViewById(rootView, id);
      if (syncGroupIdEt == null) {
        break missingId;
      }

      id = R.id.sync_group_id_til;
      TextInputLayout syncGroupIdTil = ViewBindings.findChildViewById(rootView, id);
      if (syncGroupIdTil == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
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

      // Requires the layout's root to be a ScrollView; any other root type fails with a
      // ClassCastException, and only after all lookups have passed.
      return new FragmentLiftExpertEditBinding((ScrollView) rootView, floorPositionEt,
          floorPositionTil, groupIdEt, groupIdTil, imageIv, liftIdEt, liftIdTil, liftNameEt,
          liftNameTil, liftNoteEt, liftNoteTil, masterSw, progressIndicator, saveBtn, selectImageIv,
          slavesEt, slavesTil, subtitleTv, syncGroupIdEt, syncGroupIdTil, titleTv, workPositionEt,
          workPositionTil);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // gives the package:type/entry form, so a missing save_btn is reported with a name ending in
    // id/save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException at bind time for a layout that lacks a required view,
    // rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
