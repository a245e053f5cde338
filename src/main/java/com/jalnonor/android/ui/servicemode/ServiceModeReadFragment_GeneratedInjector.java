/*
 * Declares the member-injection entry point for a ServiceModeReadFragment instance.
 */
package com.jalnonor.android.ui.servicemode;

public interface ServiceModeReadFragment_GeneratedInjector {
  void injectServiceModeReadFragment(ServiceModeReadFragment serviceModeReadFragment);
}
