/*
 * Binds the item_lift_error layout, whose root is a ConstraintLayout holding an error code text,
 * an error description text and an image view. The inflate overloads build the tree and pass its
 * root to bind, and bind checks the three looked-up children in turn. The container field is not
 * looked up at all; it is the root itself. A missing child produces a NullPointerException
 * carrying that child's resource name.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnonor.android.R;

public final class ItemLiftErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView liftErrorCodeTv;

  @NonNull
  public final ConstraintLayout liftErrorContainer;

  @NonNull
  public final TextView liftErrorDescriptionTv;

  @NonNull
  public final ImageView liftErrorIv;

  private ItemLiftErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView liftErrorCodeTv, @NonNull ConstraintLayout liftErrorContainer,
      @NonNull TextView liftErrorDescriptionTv, @NonNull ImageView liftErrorIv) {
    this.rootView = rootView;
    this.liftErrorCodeTv = liftErrorCodeTv;
    this.liftErrorContainer = liftErrorContainer;
    this.liftErrorDescriptionTv = liftErrorDescriptionTv;
    this.liftErrorIv = liftErrorIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiftErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiftErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching is done below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lift_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiftErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lift_error_code_tv;
      TextView liftErrorCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (liftErrorCodeTv == null) {
        break missingId;
      }

      // The container is the root, so liftErrorContainer and getRoot() return the same object.
      // This step cannot fail and needs no id check.
      ConstraintLayout liftErrorContainer = (ConstraintLayout) rootView;

      // If the code text was found but the description is missing, id now holds
      // R.id.lift_error_description_tv, and the error path reports that name.
      id = R.id.lift_error_description_tv;
      TextView liftErrorDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (liftErrorDescriptionTv == null) {
        break missingId;
      }

      id = R.id.lift_error_iv;
      ImageView liftErrorIv = ViewBindings.findChildViewById(rootView, id);
      if (liftErrorIv == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. A root that is not a
      // ConstraintLayout would already have failed at the earlier cast.
      return new ItemLiftErrorBinding((ConstraintLayout) rootView, liftErrorCodeTv,
          liftErrorContainer, liftErrorDescriptionTv, liftErrorIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
