/*
 * Declares the member-injection entry point for a LiftOverviewFragment instance.
 */
package com.jalnonor.android.ui.lift.overview;

public interface LiftOverviewFragment_GeneratedInjector {
  void injectLiftOverviewFragment(LiftOverviewFragment liftOverviewFragment);
}
