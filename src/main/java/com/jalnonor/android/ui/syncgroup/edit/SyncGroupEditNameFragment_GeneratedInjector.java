/*
 * Declares the hook through which Dagger injects members into SyncGroupEditNameFragment.
 */
package com.jalnonor.android.ui.syncgroup.edit;

public interface SyncGroupEditNameFragment_GeneratedInjector {
  void injectSyncGroupEditNameFragment(SyncGroupEditNameFragment syncGroupEditNameFragment);
}
