/*
 * Declares the one method through which a GroupEditNameFragment instance receives its injected
 * dependencies.
 */
package com.jalnonor.android.ui.group.edit;

public interface GroupEditNameFragment_GeneratedInjector {
  void injectGroupEditNameFragment(GroupEditNameFragment groupEditNameFragment);
}
