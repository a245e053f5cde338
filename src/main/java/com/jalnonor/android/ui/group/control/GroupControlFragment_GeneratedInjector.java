/*
 * Declares the one method through which a GroupControlFragment instance receives its injected
 * dependencies.
 */
package com.jalnonor.android.ui.group.control;

public interface GroupControlFragment_GeneratedInjector {
  void injectGroupControlFragment(GroupControlFragment groupControlFragment);
}
