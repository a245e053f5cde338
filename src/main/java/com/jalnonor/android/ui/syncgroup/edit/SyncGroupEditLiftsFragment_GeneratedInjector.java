/*
 * Declares the hook through which Dagger injects members into SyncGroupEditLiftsFragment.
 */
package com.jalnonor.android.ui.syncgroup.edit;

public interface SyncGroupEditLiftsFragment_GeneratedInjector {
  void injectSyncGroupEditLiftsFragment(SyncGroupEditLiftsFragment syncGroupEditLiftsFragment);
}
