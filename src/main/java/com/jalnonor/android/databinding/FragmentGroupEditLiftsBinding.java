/*
 * Gives typed access to the five required views of the fragment_group_edit_lifts layout, whose
 * root is a ScrollView. inflate builds the view detached, attaches it only on request, and passes
 * it to bind. bind either returns a holder with every reference set or throws on the first view it
 * cannot find.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalnonor.android.R;

public final class FragmentGroupEditLiftsBinding implements ViewBinding {
  /**
   * getRoot returns this as a ScrollView, so bind's cast only succeeds when the layout root is a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private FragmentGroupEditLiftsBinding(@NonNull ScrollView rootView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull RecyclerView rv,
      @NonNull MaterialButton saveBtn, @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.rv = rv;
    this.saveBtn = saveBtn;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupEditLiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupEditLiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root for bind. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_group_edit_lifts, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupEditLiftsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Worked case: if only subtitle_tv is absent, the first three lookups pass and id becomes
      // R.id.subtitle_tv. The break then skips title_tv and the constructor, and the message ends
      // in subtitle_tv's resource name.
      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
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

      // Ids such as rv and title_tv also appear in other bindings. The search covers only the
      // views beneath rootView, so only this layout's views match.
      return new FragmentGroupEditLiftsBinding((ScrollView) rootView, progressIndicator, rv, saveBtn,
          subtitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
