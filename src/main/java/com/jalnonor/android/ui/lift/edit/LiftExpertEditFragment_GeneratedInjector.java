/*
 * Declares the method Hilt calls to inject dependencies into LiftExpertEditFragment.
 */
package com.jalnonor.android.ui.lift.edit;

public interface LiftExpertEditFragment_GeneratedInjector {
  void injectLiftExpertEditFragment(LiftExpertEditFragment liftExpertEditFragment);
}
