/*
 * Declares the app's Hilt component tree as abstract Dagger components. SingletonC is the root,
 * ActivityRetainedC and ServiceC sit under it, ActivityC and ViewModelC sit under
 * ActivityRetainedC, ViewC and FragmentC sit under ActivityC, and ViewWithFragmentC sits under
 * FragmentC. A parent reaches a child only through the builder bound in a small module in the
 * parent's modules list, so the modules at the end set the shape of the tree. Each component
 * implements the injector and entry-point interfaces that Hilt's managers call, and its scope
 * annotation sets how long scoped bindings live. Children see all of their ancestors' bindings, so
 * DatabaseModule, installed on SingletonC, reaches every component.
 */
package com.jalnonor.android;

import com.jalnonor.android.data.database.DatabaseModule;
import com.jalnonor.android.ui.MainActivity_GeneratedInjector;
import com.jalnonor.android.ui.MainViewModel_HiltModules;
import com.jalnonor.android.ui.communicationtest.CommunicationTestFragment_GeneratedInjector;
import com.jalnonor.android.ui.communicationtest.CommunicationTestViewModel_HiltModules;
import com.jalnonor.android.ui.fwupdate.LiftFWUpdateFragment_GeneratedInjector;
import com.jalnonor.android.ui.fwupdate.LiftFWUpdateViewModel_HiltModules;
import com.jalnonor.android.ui.group.control.GroupControlFragment_GeneratedInjector;
import com.jalnonor.android.ui.group.control.GroupControlViewModel_HiltModules;
import com.jalnonor.android.ui.group.edit.GroupEditLiftsFragment_GeneratedInjector;
import com.jalnonor.android.ui.group.edit.GroupEditNameFragment_GeneratedInjector;
import com.jalnonor.android.ui.group.edit.GroupEditViewModel_HiltModules;
import com.jalnonor.android.ui.group.overview.GroupOverviewFragment_GeneratedInjector;
import com.jalnonor.android.ui.group.overview.GroupOverviewViewModel_HiltModules;
import com.jalnonor.android.ui.lift.control.LiftBBMControlFragment_GeneratedInjector;
import com.jalnonor.android.ui.lift.control.LiftBBMControlViewModel_HiltModules;
import com.jalnonor.android.ui.lift.control.LiftBCMControlFragment_GeneratedInjector;
import com.jalnonor.android.ui.lift.control.LiftBCMControlViewModel_HiltModules;
import com.jalnonor.android.ui.lift.edit.LiftEditFragment_GeneratedInjector;
import com.jalnonor.android.ui.lift.edit.LiftEditViewModel_HiltModules;
import com.jalnonor.android.ui.lift.edit.LiftExpertEditFragment_GeneratedInjector;
import com.jalnonor.android.ui.lift.edit.LiftExpertEditViewModel_HiltModules;
import com.jalnonor.android.ui.lift.overview.LiftOverviewFragment_GeneratedInjector;
import com.jalnonor.android.ui.lift.overview.LiftOverviewViewModel_HiltModules;
import com.jalnonor.android.ui.lift.restore.LiftRestoreFactorySettingsFragment_GeneratedInjector;
import com.jalnonor.android.ui.lift.restore.LiftRestoreFactorySettingsViewModel_HiltModules;
import com.jalnonor.android.ui.servicemode.ServiceModeCommandFragment_GeneratedInjector;
import com.jalnonor.android.ui.servicemode.ServiceModeCommandViewModel_HiltModules;
import com.jalnonor.android.ui.servicemode.ServiceModePasswordFragment_GeneratedInjector;
import com.jalnonor.android.ui.servicemode.ServiceModeReadFragment_GeneratedInjector;
import com.jalnonor.android.ui.servicemode.ServiceModeReadViewModel_HiltModules;
import com.jalnonor.android.ui.settings.SettingsFragment_GeneratedInjector;
import com.jalnonor.android.ui.settings.SettingsViewModel_HiltModules;
import com.jalnonor.android.ui.setup.SetupFragment_GeneratedInjector;
import com.jalnonor.android.ui.setup.SetupViewModel_HiltModules;
import com.jalnonor.android.ui.syncgroup.control.SyncGroupControlFragment_GeneratedInjector;
import com.jalnonor.android.ui.syncgroup.control.SyncGroupControlViewModel_HiltModules;
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditLiftsFragment_GeneratedInjector;
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditMasterFragment_GeneratedInjector;
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditNameFragment_GeneratedInjector;
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditViewModel_HiltModules;
import com.jalnonor.android.ui.syncgroup.overview.SyncGroupOverviewFragment_GeneratedInjector;
import com.jalnonor.android.ui.syncgroup.overview.SyncGroupOverviewViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A class containing convenience types for each generated Hilt component. This can potentially be
 * used when interfacing with code that is unaware of how Hilt generates components.
 */
@SuppressWarnings("unused")
public final class App_HiltComponents {
  /**
   * The constructor is private, so the class works only as a namespace for the nested component
   * types and modules and cannot be instantiated from outside.
   */
  private App_HiltComponents() {}

  /**
   * @see ActivityRetainedComponent
   */
  @Subcomponent(modules = {
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      CommunicationTestViewModel_HiltModules.KeyModule.class,
      GroupControlViewModel_HiltModules.KeyModule.class,
      GroupEditViewModel_HiltModules.KeyModule.class,
      GroupOverviewViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      LiftBBMControlViewModel_HiltModules.KeyModule.class,
      LiftBCMControlViewModel_HiltModules.KeyModule.class,
      LiftEditViewModel_HiltModules.KeyModule.class,
      LiftExpertEditViewModel_HiltModules.KeyModule.class,
      LiftFWUpdateViewModel_HiltModules.KeyModule.class,
      LiftOverviewViewModel_HiltModules.KeyModule.class,
      LiftRestoreFactorySettingsViewModel_HiltModules.KeyModule.class,
      MainViewModel_HiltModules.KeyModule.class,
      ServiceModeCommandViewModel_HiltModules.KeyModule.class,
      ServiceModeReadViewModel_HiltModules.KeyModule.class,
      SettingsViewModel_HiltModules.KeyModule.class,
      SetupViewModel_HiltModules.KeyModule.class,
      SyncGroupControlViewModel_HiltModules.KeyModule.class,
      SyncGroupEditViewModel_HiltModules.KeyModule.class,
      SyncGroupOverviewViewModel_HiltModules.KeyModule.class
  })
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * @see ActivityRetainedComponentBuilder
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * @see ActivityComponent
   */
  @Subcomponent(modules = {
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
  })
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * @see ActivityComponentBuilder
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * @see ViewModelComponent
   */
  @Subcomponent(modules = {
      CommunicationTestViewModel_HiltModules.BindsModule.class,
      GroupControlViewModel_HiltModules.BindsModule.class,
      GroupEditViewModel_HiltModules.BindsModule.class,
      GroupOverviewViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      LiftBBMControlViewModel_HiltModules.BindsModule.class,
      LiftBCMControlViewModel_HiltModules.BindsModule.class,
      LiftEditViewModel_HiltModules.BindsModule.class,
      LiftExpertEditViewModel_HiltModules.BindsModule.class,
      LiftFWUpdateViewModel_HiltModules.BindsModule.class,
      LiftOverviewViewModel_HiltModules.BindsModule.class,
      LiftRestoreFactorySettingsViewModel_HiltModules.BindsModule.class,
      MainViewModel_HiltModules.BindsModule.class,
      ServiceModeCommandViewModel_HiltModules.BindsModule.class,
      ServiceModeReadViewModel_HiltModules.BindsModule.class,
      SettingsViewModel_HiltModules.BindsModule.class,
      SetupViewModel_HiltModules.BindsModule.class,
      SyncGroupControlViewModel_HiltModules.BindsModule.class,
      SyncGroupEditViewModel_HiltModules.BindsModule.class,
      SyncGroupOverviewViewModel_HiltModules.BindsModule.class
  })
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * @see ViewModelComponentBuilder
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * @see ViewComponent
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * @see ViewComponentBuilder
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * @see FragmentComponent
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements CommunicationTestFragment_GeneratedInjector, LiftFWUpdateFragment_GeneratedInjector, GroupControlFragment_GeneratedInjector, GroupEditLiftsFragment_GeneratedInjector, GroupEditNameFragment_GeneratedInjector, GroupOverviewFragment_GeneratedInjector, LiftBBMControlFragment_GeneratedInjector, LiftBCMControlFragment_GeneratedInjector, LiftEditFragment_GeneratedInjector, LiftExpertEditFragment_GeneratedInjector, LiftOverviewFragment_GeneratedInjector, LiftRestoreFactorySettingsFragment_GeneratedInjector, ServiceModeCommandFragment_GeneratedInjector, ServiceModePasswordFragment_GeneratedInjector, ServiceModeReadFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, SetupFragment_GeneratedInjector, SyncGroupControlFragment_GeneratedInjector, SyncGroupEditLiftsFragment_GeneratedInjector, SyncGroupEditMasterFragment_GeneratedInjector, SyncGroupEditNameFragment_GeneratedInjector, SyncGroupOverviewFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * @see FragmentComponentBuilder
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * @see ViewWithFragmentComponent
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * @see ViewWithFragmentComponentBuilder
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * @see ServiceComponent
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * @see ServiceComponentBuilder
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * @see SingletonComponent
   */
  @Singleton
  @Component(modules = {
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      ApplicationContextModule.class,
      DatabaseModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
  })
  public abstract static class SingletonC implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * SingletonC lists this module, which makes ActivityRetainedC a child of the root and lets
   * Dagger supply ActivityRetainedC.Builder inside SingletonC. If ActivityRetainedC is dropped
   * from this annotation, or this module is dropped from SingletonC, the whole retained branch
   * becomes unreachable. That branch holds every activity, fragment and view-model component.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * This exposes the concrete builder under Hilt's generic ActivityRetainedComponentBuilder
     * type. SingletonC also implements the retained-component builder entry point, the route by
     * which code outside the graph asks the root for this builder. All seven modules here name
     * their method bind, which works because each sits in its own interface.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC also installs this module, so ServiceC is a direct child of the root. It sees
   * singleton bindings but no activity or fragment bindings. ServiceC lists no modules of its own,
   * so it adds only the ServiceScoped lifetime, which lasts as long as one ServiceC instance.
   */
  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * This binds ServiceC.Builder as Hilt's ServiceComponentBuilder. SingletonC implements
     * ServiceComponentManager's builder entry point, so a service's component manager can get this
     * builder from the root.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * This module is installed on ActivityRetainedC, not SingletonC, so every ActivityC is built
   * from a retained component. Each ActivityC inherits the retained component's bindings,
   * including whatever the view-model KeyModules listed there contribute. ActivityRetainedC
   * implements ActivityComponentManager's builder entry point, the route by which the builder
   * bound below is obtained.
   */
  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Binding the concrete ActivityC.Builder to the generic ActivityComponentBuilder type lets
     * Hilt's manager build the component without knowing this app's class names. The resulting
     * ActivityC implements MainActivity_GeneratedInjector.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC also installs this module, so ViewModelC sits beside ActivityC rather than
   * under it and cannot see ActivityScoped bindings. View-model dependencies can come only from
   * ViewModelC's own modules, ActivityRetainedC or SingletonC.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * This binds ViewModelC.Builder as ViewModelComponentBuilder. The binding is visible to
     * ActivityRetainedC and all its descendants, including ActivityC, which implements
     * HiltViewModelFactory's activity-creator entry point.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityC installs this module, so ViewC is a child of the activity component. Objects built
   * through it see activity, retained and singleton bindings, but none from fragments. ViewC lists
   * no modules, so it adds no bindings of its own, only the ViewScoped lifetime.
   */
  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * ActivityC implements ViewComponentManager's view-component builder entry point. That entry
     * point is the route to the concrete ViewC.Builder bound here under the generic
     * ViewComponentBuilder type.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes FragmentC a child of the activity component.
   * FragmentC implements each listed fragment's injector interface, so those fragments get
   * activity-level bindings plus FragmentScoped ones. A newly injected fragment needs its injector
   * added to FragmentC's interface list, or this tree offers no injector for it.
   */
  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * ActivityC implements FragmentComponentManager's builder entry point, the route to this
     * FragmentComponentBuilder binding. Each FragmentC built from it also implements
     * DefaultViewModelFactories.FragmentEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * FragmentC installs this module, so ViewWithFragmentC sees fragment bindings as well as
   * activity ones. It shares ViewScoped with ViewC, which Dagger allows only because neither
   * component is an ancestor of the other. A subcomponent may not repeat the scope of any
   * component above it.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC implements ViewComponentManager's view-with-fragment builder entry point to reach
     * this binding. The concrete builder is exposed only under Hilt's
     * ViewWithFragmentComponentBuilder type, so callers need not name ViewWithFragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
