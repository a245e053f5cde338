/*
 * Declares the method Hilt calls to inject dependencies into LiftBCMControlFragment.
 */
package com.jalnonor.android.ui.lift.control;

public interface LiftBCMControlFragment_GeneratedInjector {
  void injectLiftBCMControlFragment(LiftBCMControlFragment liftBCMControlFragment);
}
