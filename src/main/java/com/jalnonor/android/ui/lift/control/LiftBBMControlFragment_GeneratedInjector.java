/*
 * Declares the method Hilt calls to inject dependencies into LiftBBMControlFragment.
 */
package com.jalnonor.android.ui.lift.control;

public interface LiftBBMControlFragment_GeneratedInjector {
  void injectLiftBBMControlFragment(LiftBBMControlFragment liftBBMControlFragment);
}
