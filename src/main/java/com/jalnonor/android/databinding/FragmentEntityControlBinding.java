/*
 * Binds the fragment_entity_control layout, whose root is a ScrollView, to thirty-five typed child
 * views: eleven text views, eight Material buttons, nine image views, a shapeable image, a list, a
 * plain view, two cards, a progress indicator and a constraint barrier. inflate builds the tree
 * from R.layout.fragment_entity_control and calls bind, which looks the views up one by one and
 * passes them, with the root, to the private constructor. A lookup that finds nothing ends bind
 * with a NullPointerException naming that id, so a returned instance has every field set. The
 * binding only holds references and attaches no listeners, adapters or data.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalnonor.android.R;

/**
 * Every public field is final and non-null once bind returns, and the private constructor leaves
 * bind as the only way to build an instance.
 */
public final class FragmentEntityControlBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the given root to that class; all other fields are found
   * below it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Set once by the constructor; like every field here, it refers to a view that bind found under
   * the root, never a newly created one.
   */
  @NonNull
  public final TextView driveCyclesTv;

  @NonNull
  public final TextView driveCyclesValueTv;

  @NonNull
  public final TextView drivewayTv;

  @NonNull
  public final TextView drivewayValueTv;

  @NonNull
  public final TextView errorTv;

  /**
   * Declared as ShapeableImageView, so the view under image_iv must be that Material class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final ShapeableImageView imageIv;

  /**
   * Only the RecyclerView reference is stored; this binding sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView liftErrorRv;

  @NonNull
  public final ImageView liftLightStatusIv;

  @NonNull
  public final TextView liftLightStatusTv;

  @NonNull
  public final MaterialButton liftOperatingHoursLightResetBtn;

  @NonNull
  public final TextView liftOperatingHoursLightTv;

  @NonNull
  public final TextView liftOperatingHoursLightValueTv;

  @NonNull
  public final ImageView liftRetractedStatusIv;

  @NonNull
  public final TextView liftRetractedStatusTv;

  @NonNull
  public final MaterialButton lightOffBtn;

  @NonNull
  public final MaterialButton lightOnBtn;

  /**
   * Typed as plain View, so any widget under lights_background passes the lookup; only its absence
   * makes bind throw.
   */
  @NonNull
  public final View lightsBackground;

  @NonNull
  public final ImageView lightsBackgroundLine;

  /**
   * One of two MaterialCardView fields; mainContainer and sideContainer have separate ids, and
   * bind searches the whole tree under the root rather than inside either card.
   */
  @NonNull
  public final MaterialCardView mainContainer;

  @NonNull
  public final MaterialButton motorDownBtn;

  /**
   * Six signal image views are declared, for up, stop and down on the left and right; each has its
   * own id and bind requires each one.
   */
  @NonNull
  public final ImageView motorDownLeftSignalIv;

  @NonNull
  public final ImageView motorDownRightSignalIv;

  @NonNull
  public final MaterialButton motorPermanentDownBtn;

  @NonNull
  public final MaterialButton motorPermanentStopBtn;

  @NonNull
  public final MaterialButton motorPermanentUpBtn;

  @NonNull
  public final ImageView motorStopLeftSignalIv;

  @NonNull
  public final ImageView motorStopRightSignalIv;

  @NonNull
  public final MaterialButton motorUpBtn;

  @NonNull
  public final ImageView motorUpLeftSignalIv;

  @NonNull
  public final ImageView motorUpRightSignalIv;

  /**
   * bind requires this LinearProgressIndicator to be present even though nothing here shows or
   * hides it.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialCardView sideContainer;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * A ConstraintLayout Barrier is a helper that positions other views rather than drawing content,
   * yet bind still requires one under value_barrier, so removing it from the layout breaks bind.
   */
  @NonNull
  public final Barrier valueBarrier;

  /**
   * Takes the root plus thirty-five views in the same order bind passes them; swapping two
   * arguments of the same type, such as two TextViews, would still compile and put views in the
   * wrong fields.
   */
  private FragmentEntityControlBinding(@NonNull ScrollView rootView,
      @NonNull TextView driveCyclesTv, @NonNull TextView driveCyclesValueTv,
      @NonNull TextView drivewayTv, @NonNull TextView drivewayValueTv, @NonNull TextView errorTv,
      @NonNull ShapeableImageView imageIv, @NonNull RecyclerView liftErrorRv,
      @NonNull ImageView liftLightStatusIv, @NonNull TextView liftLightStatusTv,
      @NonNull MaterialButton liftOperatingHoursLightResetBtn,
      @NonNull TextView liftOperatingHoursLightTv,
      @NonNull TextView liftOperatingHoursLightValueTv,
      @NonNull ImageView liftRetractedStatusIv, @NonNull TextView liftRetractedStatusTv,
      @NonNull MaterialButton lightOffBtn, @NonNull MaterialButton lightOnBtn,
      @NonNull View lightsBackground, @NonNull ImageView lightsBackgroundLine,
      @NonNull MaterialCardView mainContainer, @NonNull MaterialButton motorDownBtn,
      @NonNull ImageView motorDownLeftSignalIv, @NonNull ImageView motorDownRightSignalIv,
      @NonNull MaterialButton motorPermanentDownBtn, @NonNull MaterialButton motorPermanentStopBtn,
      @NonNull MaterialButton motorPermanentUpBtn, @NonNull ImageView motorStopLeftSignalIv,
      @NonNull ImageView motorStopRightSignalIv, @NonNull MaterialButton motorUpBtn,
      @NonNull ImageView motorUpLeftSignalIv, @NonNull ImageView motorUpRightSignalIv,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialCardView sideContainer,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv, @NonNull Barrier valueBarrier) {
    this.rootView = rootView;
    this.driveCyclesTv = driveCyclesTv;
    this.driveCyclesValueTv = driveCyclesValueTv;
    this.drivewayTv = drivewayTv;
    this.drivewayValueTv = drivewayValueTv;
    this.errorTv = errorTv;
    this.imageIv = imageIv;
    this.liftErrorRv = liftErrorRv;
    this.liftLightStatusIv = liftLightStatusIv;
    this.liftLightStatusTv = liftLightStatusTv;
    this.liftOperatingHoursLightResetBtn = liftOperatingHoursLightResetBtn;
    this.liftOperatingHoursLightTv = liftOperatingHoursLightTv;
    this.liftOperatingHoursLightValueTv = liftOperatingHoursLightValueTv;
    this.liftRetractedStatusIv = liftRetractedStatusIv;
    this.liftRetractedStatusTv = liftRetractedStatusTv;
    this.lightOffBtn = lightOffBtn;
    this.lightOnBtn = lightOnBtn;
    this.lightsBackground = lightsBackground;
    this.lightsBackgroundLine = lightsBackgroundLine;
    this.mainContainer = mainContainer;
    this.motorDownBtn = motorDownBtn;
    this.motorDownLeftSignalIv = motorDownLeftSignalIv;
    this.motorDownRightSignalIv = motorDownRightSignalIv;
    this.motorPermanentDownBtn = motorPermanentDownBtn;
    this.motorPermanentStopBtn = motorPermanentStopBtn;
    this.motorPermanentUpBtn = motorPermanentUpBtn;
    this.motorStopLeftSignalIv = motorStopLeftSignalIv;
    this.motorStopRightSignalIv = motorStopRightSignalIv;
    this.motorUpBtn = motorUpBtn;
    this.motorUpLeftSignalIv = motorUpLeftSignalIv;
    this.motorUpRightSignalIv = motorUpRightSignalIv;
    this.progressIndicator = progressIndicator;
    this.sideContainer = sideContainer;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
    this.valueBarrier = valueBarrier;
  }

  /**
   * Returns the ScrollView stored at construction, the same object passed to bind, typed narrowly
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntityControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root ScrollView without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for layout params here; the view is attached below only if
    // asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_entity_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntityControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block and falls through to the throw; the return at its
    // end runs only when all thirty-five views were found.
    missingId: {
      id = R.id.drive_cycles_tv;
      // findChildViewById is generic, so the result is cast to TextView on assignment; a view of
      // another class under drive_cycles_tv throws ClassCastException instead of taking the break.
      TextView driveCyclesTv = ViewBindings.findChildViewById(rootView, id);
      if (driveCyclesTv == null) {
        break missingId;
      }

      id = R.id.drive_cycles_value_tv;
      TextView driveCyclesValueTv = ViewBindings.findChildViewById(rootView, id);
      if (driveCyclesValueTv == null) {
        break missingId;
      }

      id = R.id.driveway_tv;
      TextView drivewayTv = ViewBindings.findChildViewById(rootView, id);
      if (drivewayTv == null) {
        break missingId;
      }

      id = R.id.driveway_value_tv;
      TextView drivewayValueTv = ViewBindings.findChildViewById(rootView, id);
      if (drivewayValueTv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ShapeableImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.lift_error_rv;
      RecyclerView liftErrorRv = ViewBindings.findChildViewById(rootView, id);
      if (liftErrorRv == null) {
        break missingId;
      }

      id = R.id.lift_light_status_iv;
      ImageView liftLightStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (liftLightStatusIv == null) {
        break missingId;
      }

      id = R.id.lift_light_status_tv;
      TextView liftLightStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (liftLightStatusTv == null) {
        break missingId;
      }

      id = R.id.lift_operating_hours_light_reset_btn;
      // MaterialButton lookups work the same way; a plain Button under this id fails the cast,
      // because MaterialButton is a subclass of Button and not the other way round.
      MaterialButton liftOperatingHoursLightResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (liftOperatingHoursLightResetBtn == null) {
        break missingId;
      }

      id = R.id.lift_operating_hours_light_tv;
      TextView liftOperatingHoursLightTv = ViewBindings.findChildViewById(rootView, id);
      if (liftOperatingHoursLightTv == null) {
        break missingId;
      }

      id = R.id.lift_operating_hours_light_value_tv;
      TextView liftOperatingHoursLightValueTv = ViewBindings.findChildViewById(rootView, id);
      if (liftOperatingHoursLightValueTv == null) {
        break missingId;
      }

      id = R.id.lift_retracted_status_iv;
      ImageView liftRetractedStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (liftRetractedStatusIv == null) {
        break missingId;
      }

      id = R.id.lift_retracted_status_tv;
      TextView liftRetractedStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (liftRetractedStatusTv == null) {
        break missingId;
      }

      id = R.id.light_off_btn;
      MaterialButton lightOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightOffBtn == null) {
        break missingId;
      }

      id = R.id.light_on_btn;
      MaterialButton lightOnBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightOnBtn == null) {
        break missingId;
      }

      id = R.id.lights_background;
      // The only lookup whose target type is View, so its cast cannot fail; the null check is the
      // only guard here.
      View lightsBackground = ViewBindings.findChildViewById(rootView, id);
      if (lightsBackground == null) {
        break missingId;
      }

      id = R.id.lights_background_line;
      ImageView lightsBackgroundLine = ViewBindings.findChildViewById(rootView, id);
      if (lightsBackgroundLine == null) {
        break missingId;
      }

      id = R.id.main_container;
      MaterialCardView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.motor_down_btn;
      MaterialButton motorDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (motorDownBtn == null) {
        break missingId;
      }

      id = R.id.motor_down_left_signal_iv;
      ImageView motorDownLeftSignalIv = ViewBindings.findChildViewById(rootView, id);
      if (motorDownLeftSignalIv == null) {
        break missingId;
      }

      id = R.id.motor_down_right_signal_iv;
      ImageView motorDownRightSignalIv = ViewBindings.findChildViewById(rootView, id);
      if (motorDownRightSignalIv == null) {
        break missingId;
      }

      id = R.id.motor_permanent_down_btn;
      MaterialButton motorPermanentDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (motorPermanentDownBtn == null) {
        break missingId;
      }

      id = R.id.motor_permanent_stop_btn;
      // The three permanent buttons are checked in the order down, stop, up, so if all three are
      // missing the message names motor_permanent_down_btn.
      MaterialButton motorPermanentStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (motorPermanentStopBtn == null) {
        break missingId;
      }

      id = R.id.motor_permanent_up_btn;
      MaterialButton motorPermanentUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (motorPermanentUpBtn == null) {
        break missingId;
      }

      id = R.id.motor_stop_left_signal_iv;
      ImageView motorStopLeftSignalIv = ViewBindings.findChildViewById(rootView, id);
      if (motorStopLeftSignalIv == null) {
        break missingId;
      }

      id = R.id.motor_stop_right_signal_iv;
      ImageView motorStopRightSignalIv = ViewBindings.findChildViewById(rootView, id);
      if (motorStopRightSignalIv == null) {
        break missingId;
      }

      id = R.id.motor_up_btn;
      MaterialButton motorUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (motorUpBtn == null) {
        break missingId;
      }

      id = R.id.motor_up_left_signal_iv;
      ImageView motorUpLeftSignalIv = ViewBindings.findChildViewById(rootView, id);
      if (motorUpLeftSignalIv == null) {
        break missingId;
      }

      id = R.id.motor_up_right_signal_iv;
      ImageView motorUpRightSignalIv = ViewBindings.findChildViewById(rootView, id);
      if (motorUpRightSignalIv == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // The view must be a LinearProgressIndicator or a subclass; a circular indicator under this
      // id fails the cast, because the two are sibling classes.
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.side_container;
      // Looked up after progress_indicator and before subtitle_tv, so its absence is reported only
      // when every earlier view was found.
      MaterialCardView sideContainer = ViewBindings.findChildViewById(rootView, id);
      if (sideContainer == null) {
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

      id = R.id.value_barrier;
      // Last of the thirty-five checks; if only this one fails, every earlier view was found, but
      // the binding is still not built.
      Barrier valueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrier == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all lookups succeed, so a layout with both a
      // missing child and a wrong root type reports the missing id.
      return new FragmentEntityControlBinding((ScrollView) rootView, driveCyclesTv,
          driveCyclesValueTv, drivewayTv, drivewayValueTv, errorTv, imageIv, liftErrorRv,
          liftLightStatusIv, liftLightStatusTv, liftOperatingHoursLightResetBtn,
          liftOperatingHoursLightTv, liftOperatingHoursLightValueTv, liftRetractedStatusIv,
          liftRetractedStatusTv, lightOffBtn, lightOnBtn, lightsBackground, lightsBackgroundLine,
          mainContainer, motorDownBtn, motorDownLeftSignalIv, motorDownRightSignalIv,
          motorPermanentDownBtn, motorPermanentStopBtn, motorPermanentUpBtn, motorStopLeftSignalIv,
          motorStopRightSignalIv, motorUpBtn, motorUpLeftSignalIv, motorUpRightSignalIv,
          progressIndicator, sideContainer, subtitleTv, titleTv, valueBarrier);
    }
    // getResourceName yields package:type/entry. A missing barrier gives "Missing required view
    // with ID: com.jalnonor.android:id/value_barrier".
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the value set just before the failed lookup, so the message names that view;
    // a missing motor_up_btn is reported even though the views after it were never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
