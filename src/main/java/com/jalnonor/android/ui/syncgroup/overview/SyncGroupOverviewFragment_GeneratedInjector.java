/*
 * Declares the hook through which Dagger injects members into SyncGroupOverviewFragment.
 */
package com.jalnonor.android.ui.syncgroup.overview;

public interface SyncGroupOverviewFragment_GeneratedInjector {
  void injectSyncGroupOverviewFragment(SyncGroupOverviewFragment syncGroupOverviewFragment);
}
