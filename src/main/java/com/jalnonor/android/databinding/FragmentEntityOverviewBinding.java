/*
 * Holds typed references to the views of the fragment_entity_overview layout, so callers can reach
 * them without their own id lookups. Both inflate overloads end in bind. bind looks up eleven
 * required views in a fixed order and either builds an immutable holder through the private
 * constructor or throws, naming the first absent id. The root must be a ConstraintLayout, which
 * getRoot returns.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalnonor.android.R;

public final class FragmentEntityOverviewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView addCv;

  @NonNull
  public final AppCompatImageView addIconIv;

  @NonNull
  public final TextView addTitleTv;

  @NonNull
  public final MaterialCardView countCv;

  @NonNull
  public final TextView countTv;

  /**
   * A Barrier is a constraint helper rather than a visible widget, yet bind treats it as required
   * like the rest.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialCardView setupNewLiftsCv;

  @NonNull
  public final AppCompatImageView setupNewLiftsIconIv;

  @NonNull
  public final TextView setupNewLiftsTitleTv;

  @NonNull
  public final FloatingActionButton sortFab;

  private FragmentEntityOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView addCv, @NonNull AppCompatImageView addIconIv,
      @NonNull TextView addTitleTv, @NonNull MaterialCardView countCv, @NonNull TextView countTv,
      @NonNull Barrier headerBarrier, @NonNull RecyclerView rv,
      @NonNull MaterialCardView setupNewLiftsCv, @NonNull AppCompatImageView setupNewLiftsIconIv,
      @NonNull TextView setupNewLiftsTitleTv, @NonNull FloatingActionButton sortFab) {
    this.rootView = rootView;
    this.addCv = addCv;
    this.addIconIv = addIconIv;
    this.addTitleTv = addTitleTv;
    this.countCv = countCv;
    this.countTv = countTv;
    this.headerBarrier = headerBarrier;
    this.rv = rv;
    this.setupNewLiftsCv = setupNewLiftsCv;
    this.setupNewLiftsIconIv = setupNewLiftsIconIv;
    this.setupNewLiftsTitleTv = setupNewLiftsTitleTv;
    this.sortFab = sortFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes yield no layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntityOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root itself, which bind needs,
    // rather than the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_entity_overview, parent, false);
    // Attaching happens by hand via addView, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntityOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labelled block gives failure a single exit: any null lookup breaks out to the throw
    // below and skips the constructor.
    missingId: {
      // Lookups run in alphabetical id order, so the error names the earliest absent view. For
      // example, if count_tv and sort_fab are both missing, id still holds R.id.count_tv when the
      // block is left.
      id = R.id.add_cv;
      MaterialCardView addCv = ViewBindings.findChildViewById(rootView, id);
      if (addCv == null) {
        break missingId;
      }

      id = R.id.add_icon_iv;
      AppCompatImageView addIconIv = ViewBindings.findChildViewById(rootView, id);
      if (addIconIv == null) {
        break missingId;
      }

      id = R.id.add_title_tv;
      TextView addTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (addTitleTv == null) {
        break missingId;
      }

      id = R.id.count_cv;
      MaterialCardView countCv = ViewBindings.findChildViewById(rootView, id);
      if (countCv == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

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

      id = R.id.setup_new_lifts_cv;
      MaterialCardView setupNewLiftsCv = ViewBindings.findChildViewById(rootView, id);
      if (setupNewLiftsCv == null) {
        break missingId;
      }

      id = R.id.setup_new_lifts_icon_iv;
      AppCompatImageView setupNewLiftsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (setupNewLiftsIconIv == null) {
        break missingId;
      }

      id = R.id.setup_new_lifts_title_tv;
      TextView setupNewLiftsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (setupNewLiftsTitleTv == null) {
        break missingId;
      }

      id = R.id.sort_fab;
      FloatingActionButton sortFab = ViewBindings.findChildViewById(rootView, id);
      if (sortFab == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Another root type throws
      // ClassCastException here, after all lookups pass.
      return new FragmentEntityOverviewBinding((ConstraintLayout) rootView, addCv, addIconIv,
          addTitleTv, countCv, countTv, headerBarrier, rv, setupNewLiftsCv, setupNewLiftsIconIv,
          setupNewLiftsTitleTv, sortFab);
    }
    // Reached only through a break, so id is the lookup that failed. getResourceName turns it into
    // a form such as package:id/count_tv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
