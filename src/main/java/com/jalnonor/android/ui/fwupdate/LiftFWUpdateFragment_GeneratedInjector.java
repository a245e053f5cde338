/*
 * Declares the one method through which a LiftFWUpdateFragment instance receives its injected
 * dependencies.
 */
package com.jalnonor.android.ui.fwupdate;

public interface LiftFWUpdateFragment_GeneratedInjector {
  void injectLiftFWUpdateFragment(LiftFWUpdateFragment liftFWUpdateFragment);
}
