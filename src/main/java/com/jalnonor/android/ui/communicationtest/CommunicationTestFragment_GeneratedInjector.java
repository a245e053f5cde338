/*
 * Declares the one method through which a CommunicationTestFragment instance receives its injected
 * dependencies.
 */
package com.jalnonor.android.ui.communicationtest;

public interface CommunicationTestFragment_GeneratedInjector {
  void injectCommunicationTestFragment(CommunicationTestFragment communicationTestFragment);
}
