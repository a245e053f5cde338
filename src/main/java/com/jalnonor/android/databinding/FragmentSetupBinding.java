/*
 * Binds the fragment_setup layout to typed fields for a header barrier, a RecyclerView, and three
 * card views with their status icons and texts. inflate inflates the layout detached, optionally
 * adds it to a parent, and hands the root to bind. bind resolves each of the ten views by ID and
 * builds an instance only when all are present, otherwise it throws naming the first missing ID.
 */
package com.jalnonor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jalnonor.android.R;

/**
 * Unlike the other bindings here, the root is a ConstraintLayout, so the view passed to bind must
 * be of that type.
 */
public final class FragmentSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a layout helper, not visible content, but bind still requires it and fails if it
   * is absent.
   */
  @NonNull
  public final Barrier headerBarrier;

  /**
   * Only the RecyclerView itself is bound; its adapter and items are not touched here.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialCardView saveCv;

  @NonNull
  public final AppCompatImageView saveStatusIv;

  @NonNull
  public final TextView saveStatusTv;

  @NonNull
  public final MaterialCardView searchCv;

  @NonNull
  public final AppCompatImageView searchStatusIv;

  @NonNull
  public final TextView searchStatusTv;

  @NonNull
  public final MaterialCardView setupCv;

  @NonNull
  public final TextView setupTv;

  /**
   * Stores the checked views as given; no lookups happen here, so bind must supply every argument
   * in parameter order.
   */
  private FragmentSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier headerBarrier, @NonNull RecyclerView rv, @NonNull MaterialCardView saveCv,
      @NonNull AppCompatImageView saveStatusIv, @NonNull TextView saveStatusTv,
      @NonNull MaterialCardView searchCv, @NonNull AppCompatImageView searchStatusIv,
      @NonNull TextView searchStatusTv, @NonNull MaterialCardView setupCv,
      @NonNull TextView setupTv) {
    this.rootView = rootView;
    this.headerBarrier = headerBarrier;
    this.rv = rv;
    this.saveCv = saveCv;
    this.saveStatusIv = saveStatusIv;
    this.saveStatusTv = saveStatusTv;
    this.searchCv = searchCv;
    this.searchStatusIv = searchStatusIv;
    this.searchStatusTv = searchStatusTv;
    this.setupCv = setupCv;
    this.setupTv = setupTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is required whenever attachToParent is true, since it is then used for addView without
   * a null check.
   */
  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only beneath rootView and casts rootView to ConstraintLayout at the end, so it must
   * be the layout's root.
   */
  @NonNull
  public static FragmentSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ten lookups stop at the first null; with save_cv and setup_tv both missing, only
      // save_cv is reported.
      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.save_cv;
      MaterialCardView saveCv = ViewBindings.findChildViewById(rootView, id);
      if (saveCv == null) {
        break missingId;
      }

      id = R.id.save_status_iv;
      AppCompatImageView saveStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (saveStatusIv == null) {
        break missingId;
      }

      id = R.id.save_status_tv;
      TextView saveStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (saveStatusTv == null) {
        break missingId;
      }

      id = R.id.search_cv;
      MaterialCardView searchCv = ViewBindings.findChildViewById(rootView, id);
      if (searchCv == null) {
        break missingId;
      }

      id = R.id.search_status_iv;
      AppCompatImageView searchStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (searchStatusIv == null) {
        break missingId;
      }

      id = R.id.search_status_tv;
      TextView searchStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (searchStatusTv == null) {
        break missingId;
      }

      id = R.id.setup_cv;
      MaterialCardView setupCv = ViewBindings.findChildViewById(rootView, id);
      if (setupCv == null) {
        break missingId;
      }

      id = R.id.setup_tv;
      TextView setupTv = ViewBindings.findChildViewById(rootView, id);
      if (setupTv == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the cast fails here if the root is not a
      // ConstraintLayout.
      return new FragmentSetupBinding((ConstraintLayout) rootView, headerBarrier, rv, saveCv,
          saveStatusIv, saveStatusTv, searchCv, searchStatusIv, searchStatusTv, setupCv, setupTv);
    }
    // getResourceName converts the failing numeric ID to package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
