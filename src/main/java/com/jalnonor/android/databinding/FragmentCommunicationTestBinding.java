/*
 * Binds the fragment_communication_test layout: inflate builds the tree, and bind looks up the two
 * buttons, the toggle group and the response text view by id, in that order, then wraps them with
 * the LinearLayout root. A missing id stops bind at the first gap and throws a
 * NullPointerException with that id's resource name, so every field of a returned instance is set.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.jalnonor.android.R;

public final class FragmentCommunicationTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button communicationDisabledBtn;

  @NonNull
  public final Button communicationEnabledBtn;

  /**
   * Looked up on its own, separately from the two buttons; bind does not check that the buttons
   * sit inside this group.
   */
  @NonNull
  public final MaterialButtonToggleGroup communicationTg;

  @NonNull
  public final TextView responseTv;

  private FragmentCommunicationTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button communicationDisabledBtn, @NonNull Button communicationEnabledBtn,
      @NonNull MaterialButtonToggleGroup communicationTg, @NonNull TextView responseTv) {
    this.rootView = rootView;
    this.communicationDisabledBtn = communicationDisabledBtn;
    this.communicationEnabledBtn = communicationEnabledBtn;
    this.communicationTg = communicationTg;
    this.responseTv = responseTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunicationTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunicationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_communication_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunicationTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block skips the return and reaches the throw, so all four lookups must
    // succeed before the binding is built.
    missingId: {
      id = R.id.communication_disabled_btn;
      Button communicationDisabledBtn = ViewBindings.findChildViewById(rootView, id);
      if (communicationDisabledBtn == null) {
        break missingId;
      }

      id = R.id.communication_enabled_btn;
      Button communicationEnabledBtn = ViewBindings.findChildViewById(rootView, id);
      if (communicationEnabledBtn == null) {
        break missingId;
      }

      id = R.id.communication_tg;
      MaterialButtonToggleGroup communicationTg = ViewBindings.findChildViewById(rootView, id);
      if (communicationTg == null) {
        break missingId;
      }

      id = R.id.response_tv;
      TextView responseTv = ViewBindings.findChildViewById(rootView, id);
      if (responseTv == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new FragmentCommunicationTestBinding((LinearLayout) rootView,
          communicationDisabledBtn, communicationEnabledBtn, communicationTg, responseTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both buttons are missing, only communication_disabled_btn is named, because it is checked
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
