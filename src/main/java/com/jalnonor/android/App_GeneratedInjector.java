package com.jalnonor.android;

/**
 * Generated injector for bindings that are installed at the {@link
 * dagger.hilt.components.SingletonComponent}.
 */
public interface App_GeneratedInjector {
  /**
   * Fills App's injected fields; SingletonC implements this, so App draws them from the singleton
   * scope.
   */
  void injectApp(App app);
}
