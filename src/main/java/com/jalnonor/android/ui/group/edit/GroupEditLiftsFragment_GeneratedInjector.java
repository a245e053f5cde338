/*
 * Declares the one method through which a GroupEditLiftsFragment instance receives its injected
 * dependencies.
 */
package com.jalnonor.android.ui.group.edit;

public interface GroupEditLiftsFragment_GeneratedInjector {
  void injectGroupEditLiftsFragment(GroupEditLiftsFragment groupEditLiftsFragment);
}
