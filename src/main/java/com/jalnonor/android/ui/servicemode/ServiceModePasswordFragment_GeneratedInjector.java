/*
 * Declares the member-injection entry point for a ServiceModePasswordFragment instance.
 */
package com.jalnonor.android.ui.servicemode;

public interface ServiceModePasswordFragment_GeneratedInjector {
  void injectServiceModePasswordFragment(ServiceModePasswordFragment serviceModePasswordFragment);
}
