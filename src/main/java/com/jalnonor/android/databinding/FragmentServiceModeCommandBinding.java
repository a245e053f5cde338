/*
 * Holds typed references to the views of the fragment_service_mode_command layout, so callers
 * reach them without their own lookups. A binding comes from one of the two inflate methods, which
 * both end in bind, or from calling bind on a root that is already inflated. bind resolves every
 * required child by id in a fixed order and constructs the object only once all 39 are found.
 * Otherwise it throws, naming the first id it could not resolve. Every field is final and set
 * once, so each binding stays tied to the one view tree passed to bind.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnonor.android.R;

/**
 * Final with a private constructor, so bind is the only place an instance is created, and it
 * creates one only when every lookup has succeeded.
 */
public final class FragmentServiceModeCommandBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to CoordinatorLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The 17 attribute fields from here down are TextViews, each looked up under the matching
   * attribute_ id; the Nc and No variants of one name are bound to two separate ids.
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
   * The 13 command fields are MaterialButtons, each looked up under the matching command_ id; the
   * binding only holds them and sets no listeners.
   */
  @NonNull
  public final MaterialButton commandLampCircuit;

  @NonNull
  public final MaterialButton commandMotorDownFast;

  @NonNull
  public final MaterialButton commandMotorDownSlow;

  @NonNull
  public final MaterialButton commandMotorTurnLpFast;

  @NonNull
  public final MaterialButton commandMotorTurnLpSlow;

  @NonNull
  public final MaterialButton commandMotorTurnWpFast;

  @NonNull
  public final MaterialButton commandMotorTurnWpSlow;

  @NonNull
  public final MaterialButton commandMotorUpFast;

  @NonNull
  public final MaterialButton commandMotorUpSlow;

  @NonNull
  public final MaterialButton commandOpenLocking;

  @NonNull
  public final MaterialButton commandOpenPawl;

  @NonNull
  public final MaterialButton commandReserve;

  @NonNull
  public final MaterialButton commandStop;

  /**
   * The four motorMaxCurrent views are bound under four separate ids with the same prefix; their
   * types differ, so each is read through its own field type.
   */
  @NonNull
  public final TextInputEditText motorMaxCurrentEt;

  @NonNull
  public final TextInputLayout motorMaxCurrentTil;

  @NonNull
  public final TextView motorMaxCurrentTv;

  @NonNull
  public final MaterialButton motorMaxCurrentUpdateBtn;

  /**
   * Bound like every other view; the binding never changes its visibility or progress.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialButton resetDrivewayAndCyclesBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * The switch and its divider come from two separate ids, turn_sw and turn_sw_divider, and either
   * one missing makes bind throw.
   */
  @NonNull
  public final SwitchMaterial turnSw;

  @NonNull
  public final MaterialDivider turnSwDivider;

  private FragmentServiceModeCommandBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView attributeCableControlDown, @NonNull TextView attributeCableControlUp,
      @NonNull TextView attributeDriveCycles, @NonNull TextView attributeDriveway,
      @NonNull TextView attributeHomePositionNc, @NonNull TextView attributeHomePositionNo,
      @NonNull TextView attributeLockingNc, @NonNull TextView attributeLockingNo,
      @NonNull TextView attributeMotorDriverFault, @NonNull TextView attributePawlNc,
      @NonNull TextView attributePawlNo, @NonNull TextView attributeSlackRopeNc,
      @NonNull TextView attributeSlackRopeNo, @NonNull TextView attributeTopPositionNc,
      @NonNull TextView attributeTopPositionNo, @NonNull TextView attributeTurnLampPositionNo,
      @NonNull TextView attributeTurnServicePositionNo, @NonNull MaterialButton commandLampCircuit,
      @NonNull MaterialButton commandMotorDownFast, @NonNull MaterialButton commandMotorDownSlow,
      @NonNull MaterialButton commandMotorTurnLpFast,
      @NonNull MaterialButton commandMotorTurnLpSlow,
      @NonNull MaterialButton commandMotorTurnWpFast,
      @NonNull MaterialButton commandMotorTurnWpSlow, @NonNull MaterialButton commandMotorUpFast,
      @NonNull MaterialButton commandMotorUpSlow, @NonNull MaterialButton commandOpenLocking,
      @NonNull MaterialButton commandOpenPawl, @NonNull MaterialButton commandReserve,
      @NonNull MaterialButton commandStop, @NonNull TextInputEditText motorMaxCurrentEt,
      @NonNull TextInputLayout motorMaxCurrentTil, @NonNull TextView motorMaxCurrentTv,
      @NonNull MaterialButton motorMaxCurrentUpdateBtn,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull MaterialButton resetDrivewayAndCyclesBtn, @NonNull TextView titleTv,
      @NonNull SwitchMaterial turnSw, @NonNull MaterialDivider turnSwDivider) {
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
    this.commandLampCircuit = commandLampCircuit;
    this.commandMotorDownFast = commandMotorDownFast;
    this.commandMotorDownSlow = commandMotorDownSlow;
    this.commandMotorTurnLpFast = commandMotorTurnLpFast;
    this.commandMotorTurnLpSlow = commandMotorTurnLpSlow;
    this.commandMotorTurnWpFast = commandMotorTurnWpFast;
    this.commandMotorTurnWpSlow = commandMotorTurnWpSlow;
    this.commandMotorUpFast = commandMotorUpFast;
    this.commandMotorUpSlow = commandMotorUpSlow;
    this.commandOpenLocking = commandOpenLocking;
    this.commandOpenPawl = commandOpenPawl;
    this.commandReserve = commandReserve;
    this.commandStop = commandStop;
    this.motorMaxCurrentEt = motorMaxCurrentEt;
    this.motorMaxCurrentTil = motorMaxCurrentTil;
    this.motorMaxCurrentTv = motorMaxCurrentTv;
    this.motorMaxCurrentUpdateBtn = motorMaxCurrentUpdateBtn;
    this.progressIndicator = progressIndicator;
    this.resetDrivewayAndCyclesBtn = resetDrivewayAndCyclesBtn;
    this.titleTv = titleTv;
    this.turnSw = turnSw;
    this.turnSwDivider = turnSwDivider;
  }

  /**
   * Returns the exact view that was handed to bind; for a binding made by inflate this is the
   * layout's own root, never the parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater has no container from which to build layout params, so the
   * root's layout_ attributes do not become LayoutParams until a parent supplies some on addView.
   */
  @NonNull
  public static FragmentServiceModeCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceModeCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so that inflate returns the layout root
    // instead of parent. parent is still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_service_mode_command, parent, false);
    // The view is attached here by hand instead. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added to parent before bind checks it, so if an id is missing the exception
    // comes after the view is already attached.
    return bind(root);
  }

  /**
   * The lookups search below rootView, not rootView itself, and a match can sit at any depth. If
   * rootView is not a ViewGroup, nothing can be found, so the first lookup fails.
   */
  @NonNull
  public static FragmentServiceModeCommandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // failed. The order of the lookups decides which id is reported when several are missing. For
    // example, if attribute_drive_cycles and command_stop are both absent, the third check breaks
    // first and the message names attribute_drive_cycles.
    missingId: {
      id = R.id.attribute_cable_control_down;
      // findChildViewById is generic, and the variable's type fixes the result type. A view of
      // some other class under this id therefore throws a ClassCastException at this assignment
      // instead of returning null.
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

      // The button lookups follow the 17 text views; the same check-and-break pattern repeats with
      // no lookup skipped.
      id = R.id.command_lamp_circuit;
      MaterialButton commandLampCircuit = ViewBindings.findChildViewById(rootView, id);
      if (commandLampCircuit == null) {
        break missingId;
      }

      id = R.id.command_motor_down_fast;
      MaterialButton commandMotorDownFast = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorDownFast == null) {
        break missingId;
      }

      id = R.id.command_motor_down_slow;
      MaterialButton commandMotorDownSlow = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorDownSlow == null) {
        break missingId;
      }

      id = R.id.command_motor_turn_lp_fast;
      MaterialButton commandMotorTurnLpFast = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorTurnLpFast == null) {
        break missingId;
      }

      id = R.id.command_motor_turn_lp_slow;
      MaterialButton commandMotorTurnLpSlow = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorTurnLpSlow == null) {
        break missingId;
      }

      id = R.id.command_motor_turn_wp_fast;
      MaterialButton commandMotorTurnWpFast = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorTurnWpFast == null) {
        break missingId;
      }

      id = R.id.command_motor_turn_wp_slow;
      MaterialButton commandMotorTurnWpSlow = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorTurnWpSlow == null) {
        break missingId;
      }

      id = R.id.command_motor_up_fast;
      MaterialButton commandMotorUpFast = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorUpFast == null) {
        break missingId;
      }

      id = R.id.command_motor_up_slow;
      MaterialButton commandMotorUpSlow = ViewBindings.findChildViewById(rootView, id);
      if (commandMotorUpSlow == null) {
        break missingId;
      }

      id = R.id.command_open_locking;
      MaterialButton commandOpenLocking = ViewBindings.findChildViewById(rootView, id);
      if (commandOpenLocking == null) {
        break missingId;
      }

      id = R.id.command_open_pawl;
      MaterialButton commandOpenPawl = ViewBindings.findChildViewById(rootView, id);
      if (commandOpenPawl == null) {
        break missingId;
      }

      id = R.id.command_reserve;
      MaterialButton commandReserve = ViewBindings.findChildViewById(rootView, id);
      if (commandReserve == null) {
        break missingId;
      }

      id = R.id.command_stop;
      MaterialButton commandStop = ViewBindings.findChildViewById(rootView, id);
      if (commandStop == null) {
        break missingId;
      }

      // From here the lookups are for the remaining single views, still in alphabetical order of
      // their field names, which fixes the reporting order described above.
      id = R.id.motor_max_current_et;
      TextInputEditText motorMaxCurrentEt = ViewBindings.findChildViewById(rootView, id);
      if (motorMaxCurrentEt == null) {
        break missingId;
      }

      id = R.id.motor_max_current_til;
      TextInputLayout motorMaxCurrentTil = ViewBindings.findChildViewById(rootView, id);
      if (motorMaxCurrentTil == null) {
        break missingId;
      }

      id = R.id.motor_max_current_tv;
      TextView motorMaxCurrentTv = ViewBindings.findChildViewById(rootView, id);
      if (motorMaxCurrentTv == null) {
        break missingId;
      }

      id = R.id.motor_max_current_update_btn;
      MaterialButton motorMaxCurrentUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (motorMaxCurrentUpdateBtn == null) {
        break missingId;
      }

      // A null here aborts the whole binding like any other id; no view is optional in this
      // layout.
      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.reset_driveway_and_cycles_btn;
      MaterialButton resetDrivewayAndCyclesBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetDrivewayAndCyclesBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.turn_sw;
      SwitchMaterial turnSw = ViewBindings.findChildViewById(rootView, id);
      if (turnSw == null) {
        break missingId;
      }

      // This is the last lookup, so passing it means all 39 children were found.
      id = R.id.turn_sw_divider;
      MaterialDivider turnSwDivider = ViewBindings.findChildViewById(rootView, id);
      if (turnSwDivider == null) {
        break missingId;
      }

      // Reached only when none of the checks broke out. The root is cast only now, so a root of
      // the wrong type is reported only after every child has been found.
      return new FragmentServiceModeCommandBinding((CoordinatorLayout) rootView,
          attributeCableControlDown, attributeCableControlUp, attributeDriveCycles, attributeDriveway,
          attributeHomePositionNc, attributeHomePositionNo, attributeLockingNc, attributeLockingNo,
          attributeMotorDriverFault, attributePawlNc, attributePawlNo, attributeSlackRopeNc,
          attributeSlackRopeNo, attributeTopPositionNc, attributeTopPositionNo,
          attributeTurnLampPositionNo, attributeTurnServicePositionNo, commandLampCircuit,
          commandMotorDownFast, commandMotorDownSlow, commandMotorTurnLpFast, commandMotorTurnLpSlow,
          commandMotorTurnWpFast, commandMotorTurnWpSlow, commandMotorUpFast, commandMotorUpSlow,
          commandOpenLocking, commandOpenPawl, commandReserve, commandStop, motorMaxCurrentEt,
          motorMaxCurrentTil, motorMaxCurrentTv, motorMaxCurrentUpdateBtn, progressIndicator,
          resetDrivewayAndCyclesBtn, titleTv, turnSw, turnSwDivider);
    }
    // getResourceName turns the int id into a full name of the form package:id/entry, for example
    // ending in id/attribute_drive_cycles, so the message shows the layout id and not a raw
    // number. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, so bind never returns null and its @NonNull return
    // holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
