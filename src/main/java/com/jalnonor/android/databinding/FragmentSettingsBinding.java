/*
 * Binds the fragment_settings layout to typed public fields covering the brand logo, eight country
 * image views, config import and export buttons, network password input, a permanent-mode switch,
 * a sound toggle group with three buttons, and a title. inflate produces the root and passes it to
 * bind, and bind is the single place that resolves and null-checks every view before building an
 * instance. A missing view ends bind with an exception naming its ID, so a partly bound object is
 * never returned. getRoot gives back the CoordinatorLayout root for callers to display.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnonor.android.R;

/**
 * Every one of the twenty-two public fields is required: bind constructs an instance only after
 * all of them were found.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts the view it receives to this type, so the layout's
   * root must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as LinearLayout because the lookup result is assigned to that type; a view of another
   * class under this ID would fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout brandLogoContainer;

  @NonNull
  public final ImageView brandLogoIv;

  /**
   * The eight country image views are separate fields, each with its own ID and null check, so
   * removing any one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView countryCzechIv;

  @NonNull
  public final ImageView countryEnglishIv;

  @NonNull
  public final ImageView countryFrenchIv;

  @NonNull
  public final ImageView countryGermanIv;

  @NonNull
  public final ImageView countryHungarianIv;

  @NonNull
  public final ImageView countrySlovakIv;

  @NonNull
  public final ImageView countrySpanishIv;

  @NonNull
  public final ImageView countrySystemIv;

  @NonNull
  public final MaterialButton exportConfigBtn;

  /**
   * Flow is a ConstraintLayout helper rather than a drawn view, but bind finds and requires it by
   * ID exactly like the others.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final MaterialButton importConfigBtn;

  @NonNull
  public final MaterialButton networkPasswordDoneBtn;

  /**
   * The edit text and its enclosing TextInputLayout are bound as two separate fields, and both
   * must be present under their own IDs.
   */
  @NonNull
  public final TextInputEditText networkPasswordEt;

  @NonNull
  public final TextInputLayout networkPasswordTil;

  @NonNull
  public final SwitchMaterial settingsPermanentModeSw;

  @NonNull
  public final MaterialButton settingsSound1Btn;

  @NonNull
  public final MaterialButton settingsSound2Btn;

  @NonNull
  public final MaterialButton settingsSound3Btn;

  /**
   * Looked up after the three sound buttons, yet bind treats it the same way: a miss here reports
   * settings_sound_tg only if all three buttons were found.
   */
  @NonNull
  public final MaterialButtonToggleGroup settingsSoundTg;

  @NonNull
  public final TextView titleTv;

  /**
   * Copies the already checked views into final fields without validating anything; the private
   * access keeps bind as the only caller.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout brandLogoContainer, @NonNull ImageView brandLogoIv,
      @NonNull ImageView countryCzechIv, @NonNull ImageView countryEnglishIv,
      @NonNull ImageView countryFrenchIv, @NonNull ImageView countryGermanIv,
      @NonNull ImageView countryHungarianIv, @NonNull ImageView countrySlovakIv,
      @NonNull ImageView countrySpanishIv, @NonNull ImageView countrySystemIv,
      @NonNull MaterialButton exportConfigBtn, @NonNull Flow flow,
      @NonNull MaterialButton importConfigBtn, @NonNull MaterialButton networkPasswordDoneBtn,
      @NonNull TextInputEditText networkPasswordEt, @NonNull TextInputLayout networkPasswordTil,
      @NonNull SwitchMaterial settingsPermanentModeSw, @NonNull MaterialButton settingsSound1Btn,
      @NonNull MaterialButton settingsSound2Btn, @NonNull MaterialButton settingsSound3Btn,
      @NonNull MaterialButtonToggleGroup settingsSoundTg, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.brandLogoContainer = brandLogoContainer;
    this.brandLogoIv = brandLogoIv;
    this.countryCzechIv = countryCzechIv;
    this.countryEnglishIv = countryEnglishIv;
    this.countryFrenchIv = countryFrenchIv;
    this.countryGermanIv = countryGermanIv;
    this.countryHungarianIv = countryHungarianIv;
    this.countrySlovakIv = countrySlovakIv;
    this.countrySpanishIv = countrySpanishIv;
    this.countrySystemIv = countrySystemIv;
    this.exportConfigBtn = exportConfigBtn;
    this.flow = flow;
    this.importConfigBtn = importConfigBtn;
    this.networkPasswordDoneBtn = networkPasswordDoneBtn;
    this.networkPasswordEt = networkPasswordEt;
    this.networkPasswordTil = networkPasswordTil;
    this.settingsPermanentModeSw = settingsPermanentModeSw;
    this.settingsSound1Btn = settingsSound1Btn;
    this.settingsSound2Btn = settingsSound2Btn;
    this.settingsSound3Btn = settingsSound3Btn;
    this.settingsSoundTg = settingsSoundTg;
    this.titleTv = titleTv;
  }

  /**
   * Narrowed return type of the ViewBinding method, so callers get the CoordinatorLayout without
   * casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which skips the attach branch and so never
    // dereferences the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so root is the layout's own root view;
    // passing parent still lets the inflater build layout parameters for that container.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this call throws before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views only beneath rootView, so passing a child of the layout instead of its root
   * makes lookups miss or the final cast fail.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it names the view whose lookup returned
    // null.
    int id;
    // A miss at any step skips the rest of the block, including the constructor call, and falls
    // through to the error lines after it.
    missingId: {
      // Checks run in this order, so the first absent ID wins. For example, if flow and title_tv
      // are both missing but everything before flow is present, the message names flow.
      id = R.id.brand_logo_container;
      LinearLayout brandLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoContainer == null) {
        break missingId;
      }

      id = R.id.brand_logo_iv;
      ImageView brandLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoIv == null) {
        break missingId;
      }

      id = R.id.country_czech_iv;
      ImageView countryCzechIv = ViewBindings.findChildViewById(rootView, id);
      if (countryCzechIv == null) {
        break missingId;
      }

      id = R.id.country_english_iv;
      ImageView countryEnglishIv = ViewBindings.findChildViewById(rootView, id);
      if (countryEnglishIv == null) {
        break missingId;
      }

      id = R.id.country_french_iv;
      ImageView countryFrenchIv = ViewBindings.findChildViewById(rootView, id);
      if (countryFrenchIv == null) {
        break missingId;
      }

      id = R.id.country_german_iv;
      ImageView countryGermanIv = ViewBindings.findChildViewById(rootView, id);
      if (countryGermanIv == null) {
        break missingId;
      }

      id = R.id.country_hungarian_iv;
      ImageView countryHungarianIv = ViewBindings.findChildViewById(rootView, id);
      if (countryHungarianIv == null) {
        break missingId;
      }

      id = R.id.country_slovak_iv;
      ImageView countrySlovakIv = ViewBindings.findChildViewById(rootView, id);
      if (countrySlovakIv == null) {
        break missingId;
      }

      id = R.id.country_spanish_iv;
      ImageView countrySpanishIv = ViewBindings.findChildViewById(rootView, id);
      if (countrySpanishIv == null) {
        break missingId;
      }

      id = R.id.country_system_iv;
      ImageView countrySystemIv = ViewBindings.findChildViewById(rootView, id);
      if (countrySystemIv == null) {
        break missingId;
      }

      id = R.id.export_config_btn;
      MaterialButton exportConfigBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportConfigBtn == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.import_config_btn;
      MaterialButton importConfigBtn = ViewBindings.findChildViewById(rootView, id);
      if (importConfigBtn == null) {
        break missingId;
      }

      id = R.id.network_password_done_btn;
      MaterialButton networkPasswordDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (networkPasswordDoneBtn == null) {
        break missingId;
      }

      id = R.id.network_password_et;
      TextInputEditText networkPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (networkPasswordEt == null) {
        break missingId;
      }

      id = R.id.network_password_til;
      TextInputLayout networkPasswordTil = ViewBindings.findChildViewById(rootView, id);
      if (networkPasswordTil == null) {
        break missingId;
      }

      id = R.id.settings_permanent_mode_sw;
      SwitchMaterial settingsPermanentModeSw = ViewBindings.findChildViewById(rootView, id);
      if (settingsPermanentModeSw == null) {
        break missingId;
      }

      id = R.id.settings_sound_1_btn;
      MaterialButton settingsSound1Btn = ViewBindings.findChildViewById(rootView, id);
      if (settingsSound1Btn == null) {
        break missingId;
      }

      id = R.id.settings_sound_2_btn;
      MaterialButton settingsSound2Btn = ViewBindings.findChildViewById(rootView, id);
      if (settingsSound2Btn == null) {
        break missingId;
      }

      id = R.id.settings_sound_3_btn;
      MaterialButton settingsSound3Btn = ViewBindings.findChildViewById(rootView, id);
      if (settingsSound3Btn == null) {
        break missingId;
      }

      id = R.id.settings_sound_tg;
      MaterialButtonToggleGroup settingsSoundTg = ViewBindings.findChildViewById(rootView, id);
      if (settingsSoundTg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all twenty-two views were found; the argument list has to line up with
      // the constructor's parameters, since several neighbours share a type, such as the
      // ImageViews and MaterialButtons.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, brandLogoContainer,
          brandLogoIv, countryCzechIv, countryEnglishIv, countryFrenchIv, countryGermanIv,
          countryHungarianIv, countrySlovakIv, countrySpanishIv, countrySystemIv, exportConfigBtn,
          flow, importConfigBtn, networkPasswordDoneBtn, networkPasswordEt, networkPasswordTil,
          settingsPermanentModeSw, settingsSound1Btn, settingsSound2Btn, settingsSound3Btn,
          settingsSoundTg, titleTv);
    }
    // Resolves the failing numeric ID to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the null result that triggered it, and unchecked,
    // so inflate and bind declare no exceptions.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
