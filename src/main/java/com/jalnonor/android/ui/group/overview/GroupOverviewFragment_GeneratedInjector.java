/*
 * Declares the method Hilt calls to inject dependencies into GroupOverviewFragment.
 */
package com.jalnonor.android.ui.group.overview;

public interface GroupOverviewFragment_GeneratedInjector {
  void injectGroupOverviewFragment(GroupOverviewFragment groupOverviewFragment);
}
