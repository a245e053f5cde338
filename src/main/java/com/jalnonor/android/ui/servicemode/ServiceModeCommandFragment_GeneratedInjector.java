/*
 * Declares the member-injection entry point for a ServiceModeCommandFragment instance.
 */
package com.jalnonor.android.ui.servicemode;

public interface ServiceModeCommandFragment_GeneratedInjector {
  void injectServiceModeCommandFragment(ServiceModeCommandFragment serviceModeCommandFragment);
}
