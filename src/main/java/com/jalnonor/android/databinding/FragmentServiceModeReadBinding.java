/*
 * Binds the fragment_service_mode_read layout to typed public fields, so callers reach its status
 * text views, progress indicator and title without repeated lookups. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each required child by ID and
 * either passes all of them to the private constructor or throws, naming the first ID it could not
 * find. After construction the object only holds fixed references, and getRoot returns the root
 * view that those fields sit beneath.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalnonor.android.R;

/**
 * Only bind calls the private constructor, and only after every lookup returned non-null, so no
 * field of an instance is ever null.
 */
public final class FragmentServiceModeReadBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object passed to bind, cast to
   * CoordinatorLayout, so a layout with another root type fails in bind with a ClassCastException
   * before any instance exists.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each field here is filled from the view that bind finds under the R.id of the same name in
   * snake case, for example attributeCableControlDown from R.id.attribute_cable_control_down.
   */
  @NonNull
  public final TextView attributeCableControlDown;

  @NonNull
  public final TextView attributeCableControlUp;

  @NonNull
  public final TextView attributeDriveCycles;

  @NonNull
  public final TextView attributeDriveway;

  @NonNull
  public final TextView attributeHomePositionNc;

  @NonNull
  public final TextView attributeHomePositionNo;

  @NonNull
  public final TextView attributeLockingNc;

  @NonNull
  public final TextView attributeLockingNo;

  @NonNull
  public final TextView attributeMotorDriverFault;

  @NonNull
  public final TextView attributePawlNc;

  @NonNull
  public final TextView attributePawlNo;

  @NonNull
  public final TextView attributeSlackRopeNc;

  @NonNull
  public final TextView attributeSlackRopeNo;

  @NonNull
  public final TextView attributeTopPositionNc;

  @NonNull
  public final TextView attributeTopPositionNo;

  @NonNull
  public final TextView attributeTurnLampPositionNo;

  @NonNull
  public final TextView attributeTurnServicePositionNo;

  /**
   * The only field that is not a TextView, yet bind applies the same null check to it, so it is
   * just as required.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores views that bind has already found and checked, and does no lookups or checks of its
   * own, which is why it stays private and bind is the only way in.
   */
  private FragmentServiceModeReadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView attributeCableControlDown, @NonNull TextView attributeCableControlUp,
      @NonNull TextView attributeDriveCycles, @NonNull TextView attributeDriveway,
      @NonNull TextView attributeHomePositionNc, @NonNull TextView attributeHomePositionNo,
      @NonNull TextView attributeLockingNc, @NonNull TextView attributeLockingNo,
      @NonNull TextView attributeMotorDriverFault, @NonNull TextView attributePawlNc,
      @NonNull TextView attributePawlNo, @NonNull TextView attributeSlackRopeNc,
      @NonNull TextView attributeSlackRopeNo, @NonNull TextView attributeTopPositionNc,
      @NonNull TextView attributeTopPositionNo, @NonNull TextView attributeTurnLampPositionNo,
      @NonNull TextView attributeTurnServicePositionNo,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.attributeCableControlDown = attributeCableControlDown;
    this.attributeCableControlUp = attributeCableControlUp;
    this.attributeDriveCycles = attributeDriveCycles;
    this.attributeDriveway = attributeDriveway;
    this.attributeHomePositionNc = attributeHomePositionNc;
    this.attributeHomePositionNo = attributeHomePositionNo;
    this.attributeLockingNc = attributeLockingNc;
    this.attributeLockingNo = attributeLockingNo;
    this.attributeMotorDriverFault = attributeMotorDriverFault;
    this.attributePawlNc = attributePawlNc;
    this.attributePawlNo = attributePawlNo;
    this.attributeSlackRopeNc = attributeSlackRopeNc;
    this.attributeSlackRopeNo = attributeSlackRopeNo;
    this.attributeTopPositionNc = attributeTopPositionNc;
    this.attributeTopPositionNo = attributeTopPositionNo;
    this.attributeTurnLampPositionNo = attributeTurnLampPositionNo;
    this.attributeTurnServicePositionNo = attributeTurnServicePositionNo;
    this.progressIndicator = progressIndicator;
    this.titleTv = titleTv;
  }

  /**
   * Returns the root narrowed to CoordinatorLayout rather than View, which the ViewBinding
   * interface allows through a covariant return type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes get no container to
   * be resolved against; use the three-argument form when a parent is at hand.
   */
  @NonNull
  public static FragmentServiceModeReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView without a check.
   */
  @NonNull
  public static FragmentServiceModeReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the call returns the layout's own root rather than parent.
    // parent is still passed so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_service_mode_read, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the half-bound view is already
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on an already inflated view instead of inflating a new one. rootView must be the
   * layout's root, since every lookup searches beneath it and the final cast needs a
   * CoordinatorLayout.
   */
  @NonNull
  public static FragmentServiceModeReadBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a check breaks out it still holds the failing
    // ID, which the code after the block reports.
    int id;
    // The labeled block acts as a forward jump: any null lookup breaks to the error path, and the
    // return at the block's end is the only normal exit.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one ID is ever
      // reported. For example, with progress_indicator and title_tv both absent and the rest
      // present, the message names progress_indicator.
      id = R.id.attribute_cable_control_down;
      TextView attributeCableControlDown = ViewBindings.findChildViewById(rootView, id);
      if (attributeCableControlDown == null) {
        break missingId;
      }

      id = R.id.attribute_cable_control_up;
      TextView attributeCableControlUp = ViewBindings.findChildViewById(rootView, id);
      if (attributeCableControlUp == null) {
        break missingId;
      }

      id = R.id.attribute_drive_cycles;
      TextView attributeDriveCycles = ViewBindings.findChildViewById(rootView, id);
      if (attributeDriveCycles == null) {
        break missingId;
      }

      id = R.id.attribute_driveway;
      TextView attributeDriveway = ViewBindings.findChildViewById(rootView, id);
      if (attributeDriveway == null) {
        break missingId;
      }

      id = R.id.attribute_home_position_nc;
      TextView attributeHomePositionNc = ViewBindings.findChildViewById(rootView, id);
      if (attributeHomePositionNc == null) {
        break missingId;
      }

      id = R.id.attribute_home_position_no;
      TextView attributeHomePositionNo = ViewBindings.findChildViewById(rootView, id);
      if (attributeHomePositionNo == null) {
        break missingId;
      }

      id = R.id.attribute_locking_nc;
      TextView attributeLockingNc = ViewBindings.findChildViewById(rootView, id);
      if (attributeLockingNc == null) {
        break missingId;
      }

      id = R.id.attribute_locking_no;
      TextView attributeLockingNo = ViewBindings.findChildViewById(rootView, id);
      if (attributeLockingNo == null) {
        break missingId;
      }

      id = R.id.attribute_motor_driver_fault;
      TextView attributeMotorDriverFault = ViewBindings.findChildViewById(rootView, id);
      if (attributeMotorDriverFault == null) {
        break missingId;
      }

      id = R.id.attribute_pawl_nc;
      TextView attributePawlNc = ViewBindings.findChildViewById(rootView, id);
      if (attributePawlNc == null) {
        break missingId;
      }

      id = R.id.attribute_pawl_no;
      TextView attributePawlNo = ViewBindings.findChildViewById(rootView, id);
      if (attributePawlNo == null) {
        break missingId;
      }

      id = R.id.attribute_slack_rope_nc;
      TextView attributeSlackRopeNc = ViewBindings.findChildViewById(rootView, id);
      if (attributeSlackRopeNc == null) {
        break missingId;
      }

      id = R.id.attribute_slack_rope_no;
      TextView attributeSlackRopeNo = ViewBindings.findChildViewById(rootView, id);
      if (attributeSlackRopeNo == null) {
        break missingId;
      }

      id = R.id.attribute_top_position_nc;
      TextView attributeTopPositionNc = ViewBindings.findChildViewById(rootView, id);
      if (attributeTopPositionNc == null) {
        break missingId;
      }

      id = R.id.attribute_top_position_no;
      TextView attributeTopPositionNo = ViewBindings.findChildViewById(rootView, id);
      if (attributeTopPositionNo == null) {
        break missingId;
      }

      id = R.id.attribute_turn_lamp_position_no;
      TextView attributeTurnLampPositionNo = ViewBindings.findChildViewById(rootView, id);
      if (attributeTurnLampPositionNo == null) {
        break missingId;
      }

      id = R.id.attribute_turn_service_position_no;
      TextView attributeTurnServicePositionNo = ViewBindings.findChildViewById(rootView, id);
      if (attributeTurnServicePositionNo == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. Arguments must follow the constructor's
      // parameter order exactly, since many neighbouring parameters are TextViews and a swap would
      // still compile.
      return new FragmentServiceModeReadBinding((CoordinatorLayout) rootView,
          attributeCableControlDown, attributeCableControlUp, attributeDriveCycles,
          attributeDriveway, attributeHomePositionNc, attributeHomePositionNo, attributeLockingNc,
          attributeLockingNo, attributeMotorDriverFault, attributePawlNc, attributePawlNo,
          attributeSlackRopeNc, attributeSlackRopeNo, attributeTopPositionNc, attributeTopPositionNo,
          attributeTurnLampPositionNo, attributeTurnServicePositionNo, progressIndicator, titleTv);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare or catch it; it signals that the layout
    // lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
