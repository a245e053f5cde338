/*
 * Declares the single method through which Hilt injects dependencies into a
 * SyncGroupControlFragment.
 */
package com.jalnonor.android.ui.syncgroup.control;

public interface SyncGroupControlFragment_GeneratedInjector {
  void injectSyncGroupControlFragment(SyncGroupControlFragment syncGroupControlFragment);
}
