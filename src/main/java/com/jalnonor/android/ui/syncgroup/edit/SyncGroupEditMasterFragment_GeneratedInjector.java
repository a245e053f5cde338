/*
 * Declares the hook through which Dagger injects members into SyncGroupEditMasterFragment.
 */
package com.jalnonor.android.ui.syncgroup.edit;

public interface SyncGroupEditMasterFragment_GeneratedInjector {
  void injectSyncGroupEditMasterFragment(SyncGroupEditMasterFragment syncGroupEditMasterFragment);
}
