/*
 * Supplies the Hilt wiring shared by several control screens that extend EntityControlFragment. On
 * attach it wraps the host context, builds the fragment component through a lazily created
 * manager, and injects the fragment. Unlike a per-fragment base, inject() checks the runtime class
 * of this and routes the component to the matching generated injector for the lift, group or
 * sync-group control fragment. getContext(), the layout inflater and the view-model factory are
 * all wrapped, so lookups from the fragment reach the same component.
 */
package com.jalnonor.android.ui.lift.control;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.jalnonor.android.ui.base.EntityControlFragment;
import com.jalnonor.android.ui.group.control.GroupControlFragment;
import com.jalnonor.android.ui.group.control.GroupControlFragment_GeneratedInjector;
import com.jalnonor.android.ui.syncgroup.control.SyncGroupControlFragment;
import com.jalnonor.android.ui.syncgroup.control.SyncGroupControlFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the entity control fragments (T is the controlled entity): builds the fragment's
 * component from the activity's, injects it through its _GeneratedInjector on attach, wraps its
 * context, and hands Hilt's view-model factory to by viewModels().
 */
public abstract class HiltBaseEntityControlFragment<T> extends EntityControlFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() a one-time step per instance, even if both onAttach overloads run.
   */
  private boolean injected = false;

  protected HiltBaseEntityControlFragment() {
    super();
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
    super.onAttach(activity);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext() because this class's getContext() calls back into this method.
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
    // The wrapped inflater carries the fragment's component context into every view it inflates.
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
    // Reads the volatile field first and takes the lock only while the manager is still missing;
    // the second check inside ensures just one manager is created.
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
      injected = true;
      Object component = this.generatedComponent();
      Object fragment = this;
      // The checks run in order, and the first type that matches picks the injector cast and
      // method; the component object is the same in every branch.
      if (fragment instanceof LiftBCMControlFragment) {
        ((LiftBCMControlFragment_GeneratedInjector) component).injectLiftBCMControlFragment(UnsafeCasts.<LiftBCMControlFragment>unsafeCast(fragment));
      } else if (fragment instanceof LiftBBMControlFragment) {
        ((LiftBBMControlFragment_GeneratedInjector) component).injectLiftBBMControlFragment(UnsafeCasts.<LiftBBMControlFragment>unsafeCast(fragment));
      } else if (fragment instanceof GroupControlFragment) {
        ((GroupControlFragment_GeneratedInjector) component).injectGroupControlFragment(UnsafeCasts.<GroupControlFragment>unsafeCast(fragment));
      } else if (fragment instanceof SyncGroupControlFragment) {
        ((SyncGroupControlFragment_GeneratedInjector) component).injectSyncGroupControlFragment(UnsafeCasts.<SyncGroupControlFragment>unsafeCast(fragment));
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Each view model the subclasses obtain through viewModels() without an explicit factory comes
    // from this factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
