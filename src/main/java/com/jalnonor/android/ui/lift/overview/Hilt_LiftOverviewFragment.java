/*
 * Attaching drives the setup. super.onAttach supplies the host context, the context is wrapped
 * once and stored, and then the fragment is injected once through the component manager.
 * getContext and the layout inflater both hand out wrapped contexts, and the default view-model
 * factory is routed through Hilt.
 */
package com.jalnonor.android.ui.lift.overview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.jalnonor.android.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LiftOverviewFragment: builds its component from the activity's, injects it through
 * LiftOverviewFragment_GeneratedInjector on attach, wraps its context, and hands Hilt's view-model factory to
 * by viewModels().
 */
public abstract class Hilt_LiftOverviewFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built from the first attach's context and never cleared, so later getContext calls reuse that
   * wrapper.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LiftOverviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    // Same steps as the Context overload; if both run on one attach, the guards turn the second
    // pass into no-ops.
    super.onAttach(activity);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater from super on every call instead of reusing componentContext, so each
    // inflater gets its own wrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector is called, so an injection that throws is not
      // attempted again on a later attach.
      injected = true;
      ((LiftOverviewFragment_GeneratedInjector) this.generatedComponent()).injectLiftOverviewFragment(UnsafeCasts.<LiftOverviewFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands this fragment and super's factory to DefaultViewModelFactories; by viewModels() then
    // uses the factory returned here.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
