/*
 * Declares the tree of dependency containers for the app, each with its own scope and lifetime.
 * SingletonC is the root. Small modules that only name a subcomponent hang each child under its
 * parent: ServiceC and ActivityRetainedC under SingletonC, ActivityC and ViewModelC under
 * ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC.
 * Dagger builds the implementations from these declarations, and Hilt's component managers reach
 * them by casting to the entry-point interfaces each class implements. A binding is visible only
 * in the component whose modules declare it and in that component's descendants.
 */
package com.belbeno.belbeno;

import com.belbeno.core.data.di.FirebaseModule;
import com.belbeno.core.data.di.RepositoryModule;
import com.belbeno.feature.auth.presentation.authcheck.AuthCheckViewModel_HiltModules;
import com.belbeno.feature.auth.presentation.login.LoginViewModel_HiltModules;
import com.belbeno.feature.auth.presentation.otp.OtpViewModel_HiltModules;
import com.belbeno.feature.auth.presentation.profile.ProfileSetupViewModel_HiltModules;
import com.belbeno.feature.calling.di.CallingModule;
import com.belbeno.feature.calling.presentation.connectagain.ConnectAgainViewModel_HiltModules;
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel_HiltModules;
import com.belbeno.feature.calling.presentation.pip.CallActivity_GeneratedInjector;
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel_HiltModules;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel_HiltModules;
import com.belbeno.feature.calling.webrtc.WebRTCModule;
import com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel_HiltModules;
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel_HiltModules;
import com.belbeno.feature.healer.dashboard.presentation.earnings.HealerEarningsViewModel_HiltModules;
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsViewModel_HiltModules;
import com.belbeno.feature.healer.dashboard.presentation.profile.EditHealerProfileViewModel_HiltModules;
import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileViewModel_HiltModules;
import com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel_HiltModules;
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.AllReviewsViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel_HiltModules;
import com.belbeno.feature.user.home.presentation.viewmodel.WalletViewModel_HiltModules;
import com.belbeno.feature.user.profile.presentation.ProfileViewModel_HiltModules;
import com.belbeno.feature.user.wallet.di.WalletModule;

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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holder only: it groups the nested component and module types under one name so Dagger and Hilt
 * can refer to them together.
 */
public final class BelbeNoApp_HiltComponents {
  /**
   * Private so the holder is never instantiated.
   */
  private BelbeNoApp_HiltComponents() {
  }

  @Module(
      subcomponents = BelbeNoApp_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
  }

  /**
   * Installed in SingletonC, so a retained component for each activity can be built from the
   * application root.
   */
  @Module(
      subcomponents = BelbeNoApp_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
  }

  /**
   * Installed in ActivityRetainedC, which places ActivityC, and with it every activity-scoped
   * binding, below the retained scope.
   */
  @Module(
      subcomponents = BelbeNoApp_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC and cannot see
   * activity-scoped bindings.
   */
  @Module(
      subcomponents = BelbeNoApp_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
  }

  /**
   * Installed in ActivityC, giving views attached directly to an activity their own component.
   */
  @Module(
      subcomponents = BelbeNoApp_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
  }

  /**
   * Installed in ActivityC, so fragments resolve activity-scoped bindings through their parent.
   */
  @Module(
      subcomponents = BelbeNoApp_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
  }

  /**
   * Installed in FragmentC, so views created inside a fragment can also see fragment bindings,
   * unlike ViewC.
   */
  @Module(
      subcomponents = BelbeNoApp_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
  }

  /**
   * Root container, one per application, held by Hilt_BelbeNoApp's component manager. Its module
   * list supplies the app's own app-wide bindings, plus the application Context through
   * ApplicationContextModule, which Hilt_BelbeNoApp passes to the builder. The implemented
   * interfaces let the Application inject itself and let Hilt obtain builders for
   * retained-activity and service components. Dropping one of them breaks the cast its manager
   * performs.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          CallingModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          RepositoryModule.class,
          WalletModule.class,
          WebRTCModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BelbeNoApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Per-service container; it lists no modules, so a service sees only what SingletonC provides.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * This builder is what ServiceCBuilderModule exposes to SingletonC; ServiceComponentManager
     * builds it through the entry point SingletonC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Outlives configuration changes of one activity and parents both ActivityC and ViewModelC. Each
   * KeyModule entry contributes one view model's key, which the view model factory checks to
   * decide whether a requested class is built through Hilt. The matching BindsModule entry in
   * ViewModelC supplies the instance. Both lists carry the same view models, so a new one needs an
   * entry in each.
   */
  @Subcomponent(
      modules = {
          AddMoneyViewModel_HiltModules.KeyModule.class,
          AllReviewsViewModel_HiltModules.KeyModule.class,
          AuthCheckViewModel_HiltModules.KeyModule.class,
          BecomeHealerViewModel_HiltModules.KeyModule.class,
          CallViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ConnectAgainViewModel_HiltModules.KeyModule.class,
          ConnectViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          EditHealerProfileViewModel_HiltModules.KeyModule.class,
          HealerDashboardViewModel_HiltModules.KeyModule.class,
          HealerDetailsViewModel_HiltModules.KeyModule.class,
          HealerEarningsViewModel_HiltModules.KeyModule.class,
          HealerNotificationsViewModel_HiltModules.KeyModule.class,
          HealerProfileViewModel_HiltModules.KeyModule.class,
          HealerSettingsViewModel_HiltModules.KeyModule.class,
          HealerWalletViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          LogoutViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OtpViewModel_HiltModules.KeyModule.class,
          ProfileSetupViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          SessionHistoryViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Built by the retained-component manager through the builder entry point that SingletonC
    // implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity container. Because it implements both MainActivity_GeneratedInjector and
   * CallActivity_GeneratedInjector, either activity can cast it for injection. Its ViewModel entry
   * points feed the factory that Hilt_MainActivity returns, and the fragment and view builder
   * entry points let those managers create child components.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      CallActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Obtained by ActivityComponentManager through the ActivityComponentBuilderEntryPoint on
    // ActivityRetainedC, so an activity component always hangs off a retained one.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Container made for Hilt view models. Each BindsModule entry binds one view model into the map
   * that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          AddMoneyViewModel_HiltModules.BindsModule.class,
          AllReviewsViewModel_HiltModules.BindsModule.class,
          AuthCheckViewModel_HiltModules.BindsModule.class,
          BecomeHealerViewModel_HiltModules.BindsModule.class,
          CallViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ConnectAgainViewModel_HiltModules.BindsModule.class,
          ConnectViewModel_HiltModules.BindsModule.class,
          EditHealerProfileViewModel_HiltModules.BindsModule.class,
          HealerDashboardViewModel_HiltModules.BindsModule.class,
          HealerDetailsViewModel_HiltModules.BindsModule.class,
          HealerEarningsViewModel_HiltModules.BindsModule.class,
          HealerNotificationsViewModel_HiltModules.BindsModule.class,
          HealerProfileViewModel_HiltModules.BindsModule.class,
          HealerSettingsViewModel_HiltModules.BindsModule.class,
          HealerWalletViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          LogoutViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OtpViewModel_HiltModules.BindsModule.class,
          ProfileSetupViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          SessionHistoryViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // HiltViewModelFactory builds one of these per view model instance, so @ViewModelScoped
    // bindings are shared only within that view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Container for a view attached straight to an activity; it lists no modules, so it sees only
   * activity bindings and those above them.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment container and parent of ViewWithFragmentC. Its FragmentEntryPoint gives fragments
   * the same view model factory wiring that activities get.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentComponentManager creates this through the FragmentComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
