/*
 * Builds the app's object graph by hand. A root component, made from an ApplicationContextModule,
 * owns every shared Firebase client, repository and calling service. Nested components for
 * retained activity state, activities, fragments, views, services and ViewModels are created from
 * their parents through small builders, and each child gets references to its ancestors so it can
 * reach the root's providers. Shared objects sit behind DoubleCheck providers, so each is made on
 * its first get() and reused after that, while ViewModels and use cases are built again on every
 * request. An integer id inside each SwitchingProvider picks what get() constructs, so fields, ids
 * and switch cases must stay in step.
 */
package com.belbeno.belbeno;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.belbeno.core.data.di.FirebaseModule_ProvideAuthRepositoryFactory;
import com.belbeno.core.data.di.FirebaseModule_ProvideFirebaseAuthFactory;
import com.belbeno.core.data.di.FirebaseModule_ProvideFirebaseFirestoreFactory;
import com.belbeno.core.data.di.FirebaseModule_ProvideFirebaseStorageFactory;
import com.belbeno.core.data.repository.HealerApplicationRepositoryImpl;
import com.belbeno.core.data.repository.ImageUploadRepository;
import com.belbeno.core.data.repository.ReviewRepositoryImpl;
import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;
import com.belbeno.core.domain.repository.ReviewRepository;
import com.belbeno.feature.auth.presentation.authcheck.AuthCheckViewModel;
import com.belbeno.feature.auth.presentation.authcheck.AuthCheckViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.auth.presentation.login.LoginViewModel;
import com.belbeno.feature.auth.presentation.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.auth.presentation.otp.OtpViewModel;
import com.belbeno.feature.auth.presentation.otp.OtpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.auth.presentation.profile.ProfileSetupViewModel;
import com.belbeno.feature.auth.presentation.profile.ProfileSetupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.calling.di.CallingModule_ProvideCallRepositoryFactory;
import com.belbeno.feature.calling.di.CallingModule_ProvideChatRepositoryFactory;
import com.belbeno.feature.calling.di.CallingModule_ProvideFirebaseDatabaseFactory;
import com.belbeno.feature.calling.di.CallingModule_ProvideSignalingRepositoryFactory;
import com.belbeno.feature.calling.domain.repository.ICallRepository;
import com.belbeno.feature.calling.domain.repository.IChatRepository;
import com.belbeno.feature.calling.domain.repository.ISignalingRepository;
import com.belbeno.feature.calling.domain.usecase.AcceptCallUseCase;
import com.belbeno.feature.calling.domain.usecase.DeductTokensUseCase;
import com.belbeno.feature.calling.domain.usecase.EndCallUseCase;
import com.belbeno.feature.calling.domain.usecase.InitiateCallUseCase;
import com.belbeno.feature.calling.domain.usecase.RejectCallUseCase;
import com.belbeno.feature.calling.domain.usecase.SendGiftUseCase;
import com.belbeno.feature.calling.domain.usecase.SendMessageUseCase;
import com.belbeno.feature.calling.presentation.connectagain.ConnectAgainViewModel;
import com.belbeno.feature.calling.presentation.connectagain.ConnectAgainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel;
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.calling.presentation.pip.CallActivity;
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.calling.webrtc.WebRTCClient;
import com.belbeno.feature.calling.webrtc.WebRTCModule_ProvideWebRTCClientFactory;
import com.belbeno.feature.calling.webrtc.WebRTCSessionManager;
import com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel;
import com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.healer.dashboard.data.NotificationService;
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel;
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.healer.dashboard.presentation.earnings.HealerEarningsViewModel;
import com.belbeno.feature.healer.dashboard.presentation.earnings.HealerEarningsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsViewModel;
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.healer.dashboard.presentation.profile.EditHealerProfileViewModel;
import com.belbeno.feature.healer.dashboard.presentation.profile.EditHealerProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileViewModel;
import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel;
import com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletViewModel;
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.AllReviewsViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.AllReviewsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.home.presentation.viewmodel.WalletViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.WalletViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.profile.presentation.ProfileViewModel;
import com.belbeno.feature.user.profile.presentation.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belbeno.feature.user.wallet.data.CashfreePaymentService;
import com.belbeno.feature.user.wallet.data.TransactionRepository;
import com.belbeno.feature.user.wallet.di.WalletModule_ProvideCashfreePaymentServiceFactory;
import com.belbeno.feature.user.wallet.di.WalletModule_ProvideTransactionRepositoryFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * The outer class only hosts the root builder and the nested component and builder types; its
 * private constructor means it is never instantiated itself.
 */
@DaggerGenerated
public final class DaggerBelbeNoApp_HiltComponents_SingletonC {
  private DaggerBelbeNoApp_HiltComponents_SingletonC() {
  }

  /**
   * Entry point for creating the root component; the returned Builder must receive an
   * ApplicationContextModule before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Sole required input of the root component; it later supplies the Context used by
     * CashfreePaymentService, ImageUploadRepository and WebRTCClient, and the Application given to
     * CallViewModel.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on a null module, so a null can never reach
      // build(); a second call simply replaces the first module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BelbeNoApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule() was never called, so a root
      // without a context source cannot exist.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each build() makes a new SingletonCImpl with its own cached providers, so two builds give
      // two separate sets of shared objects that know nothing of each other.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builder for a view inside a fragment; the whole ancestor chain from root down to fragment is
   * fixed at construction, and only the View is supplied afterwards.
   */
  public static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Null until view() is called; build() checks it.
     */
    private View view;

    /**
     * In the code here, only FragmentCImpl.viewWithFragmentComponentBuilder() creates this
     * builder, passing itself as the fragment parent.
     */
    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      // A null view is rejected at once, and a later call overwrites an earlier view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      // build() fails with IllegalStateException if view() was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Same shape as ViewWithFragmentCBuilder but for a view attached straight to an activity, so it
   * carries no fragment parent.
   */
  public static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    /**
     * Only ActivityCImpl.viewComponentBuilder() creates this builder here.
     */
    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewComponentBuilder view(View view) {
      // Null is rejected immediately, so build() only has to check that the setter ran at all.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponent build() {
      // A missing view makes build() throw; the view is then handed to ViewCImpl, which keeps
      // nothing from it.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Collects the two per-ViewModel inputs, a SavedStateHandle and a ViewModelLifecycle; both
   * setters must run before build(), and each build() creates a separate ViewModelCImpl holding
   * the values last set.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    /**
     * ActivityCImpl creates this builder in two places: inside getHiltInternalFactoryFactory and
     * in getViewModelComponentBuilder.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // Null handles are rejected here, so ViewModelCImpl can rely on a non-null savedStateHandle
      // field.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Both checks run in order, so a missing SavedStateHandle is reported before a missing
      // lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The handle is stored in ViewModelCImpl for the ViewModels that read it, and the lifecycle
      // is passed on to its initialize method.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for the per-activity component; the root and retained parents are fixed, and the
   * Activity must be set before build().
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    /**
     * Created only by ActivityRetainedCImpl.activityComponentBuilder(), so every activity
     * component shares one retained parent per retained component.
     */
    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity is passed along, but ActivityCImpl keeps only its root and retained
      // references.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for a fragment component, with root, retained and activity parents fixed when
   * ActivityCImpl.fragmentComponentBuilder() makes it.
   */
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // Null fragments fail here with NullPointerException rather than later in build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // build() requires fragment() first; a missing fragment throws IllegalStateException.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * A view-in-fragment component with no bindings of its own; its constructor stores none of its
   * arguments.
   */
  public static final class ViewWithFragmentCImpl extends BelbeNoApp_HiltComponents.ViewWithFragmentC {
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
    }
  }

  /**
   * Per-fragment component; it keeps its three ancestors so it can pass them on to view components
   * and hand ViewModel creation to the activity.
   */
  public static final class FragmentCImpl extends BelbeNoApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference, passed to ViewWithFragmentCBuilder so views built from it have this fragment
     * component as parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory, so a ViewModel requested from a fragment sees the
      // same key set and the same root singletons as one requested from its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder on each call; every view component built from it gets this fragment as its
      // parent.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * A plain-view component with no bindings; nothing it is given is stored.
   */
  public static final class ViewCImpl extends BelbeNoApp_HiltComponents.ViewC {
    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
    }
  }

  /**
   * Per-activity component; it supplies ViewModel lookup plus the builders for fragment and view
   * components, all sharing this activity's root and retained parents.
   */
  public static final class ActivityCImpl extends BelbeNoApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to fragment and view builders as their activity parent.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * MainActivity receives no injected members from this graph, so the method body is empty.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * CallActivity likewise receives no injected members here.
     */
    @Override
    public void injectCallActivity(CallActivity callActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the ViewModel key set with a new, empty ViewModelCBuilder; both are rebuilt on every
      // call, so no builder state carries over between calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // One key factory call for each of the 25 ViewModels that getHiltViewModelMap can build,
      // sorted by simple class name in the same order as the map; ImmutableSet.of keeps the first
      // of any repeated value instead of throwing.
      return ImmutableSet.<String>of(AddMoneyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AllReviewsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthCheckViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BecomeHealerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CallViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConnectAgainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConnectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditHealerProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HealerDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HealerDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HealerEarningsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HealerNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HealerProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HealerSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HealerWalletViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LogoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OtpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileSetupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SessionHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WalletViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Another fresh builder, this time without the key set, sharing the same root and retained
      // parents.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component built from this builder gets this activity as its activity parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each view component built from this builder gets this activity as its parent, with no
      // fragment in between.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Component created for one ViewModel request; it holds that request's SavedStateHandle and one
   * provider per ViewModel type, and reaches shared objects through the root.
   */
  public static final class ViewModelCImpl extends BelbeNoApp_HiltComponents.ViewModelC {
    /**
     * Read directly by the SwitchingProvider cases for AllReviewsViewModel (id 1) and
     * ConnectViewModel (id 7); no other case passes it on.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference given to each SwitchingProvider so get() can reach the handle and the
     * use-case helpers.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * This and the 24 provider fields below are plain SwitchingProviders, not DoubleCheck
     * wrappers, so every get() on any of them constructs a new ViewModel.
     */
    private Provider<AddMoneyViewModel> addMoneyViewModelProvider;

    private Provider<AllReviewsViewModel> allReviewsViewModelProvider;

    private Provider<AuthCheckViewModel> authCheckViewModelProvider;

    private Provider<BecomeHealerViewModel> becomeHealerViewModelProvider;

    private Provider<CallViewModel> callViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<ConnectAgainViewModel> connectAgainViewModelProvider;

    private Provider<ConnectViewModel> connectViewModelProvider;

    private Provider<EditHealerProfileViewModel> editHealerProfileViewModelProvider;

    private Provider<HealerDashboardViewModel> healerDashboardViewModelProvider;

    private Provider<HealerDetailsViewModel> healerDetailsViewModelProvider;

    private Provider<HealerEarningsViewModel> healerEarningsViewModelProvider;

    private Provider<HealerNotificationsViewModel> healerNotificationsViewModelProvider;

    private Provider<HealerProfileViewModel> healerProfileViewModelProvider;

    private Provider<HealerSettingsViewModel> healerSettingsViewModelProvider;

    private Provider<HealerWalletViewModel> healerWalletViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<LogoutViewModel> logoutViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<OtpViewModel> otpViewModelProvider;

    private Provider<ProfileSetupViewModel> profileSetupViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<SessionHistoryViewModel> sessionHistoryViewModelProvider;

    private Provider<WalletViewModel> walletViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // The handle is stored before initialize runs; providers read it only inside get(), which
      // cannot happen during construction.
      this.savedStateHandle = savedStateHandleParam;
      // initialize only assigns providers, so no ViewModel is built while this component is being
      // constructed.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new AcceptCallUseCase on each call from four root singletons; CallViewModel (id 4)
     * and HealerDashboardViewModel (id 9) each get their own instance over the same shared
     * repositories and Firebase clients.
     */
    private AcceptCallUseCase acceptCallUseCase() {
      return new AcceptCallUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get(), singletonCImpl.firestoreProvider.get(), singletonCImpl.firebaseDatabaseProvider.get());
    }

    /**
     * Same pattern with five root singletons, including the chat repository; CallViewModel and
     * ChatViewModel each receive a separate instance.
     */
    private EndCallUseCase endCallUseCase() {
      return new EndCallUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get(), singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.firestoreProvider.get(), singletonCImpl.firebaseDatabaseProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The id picks the switch case in SwitchingProvider.get(); ids run 0 to 24 in field order
      // and must match both the cases and the map below. Example: walletViewModelProvider carries
      // id 24, and get() with id 24 builds a WalletViewModel.
      this.addMoneyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.allReviewsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.authCheckViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.becomeHealerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.callViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.connectAgainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.connectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.editHealerProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.healerDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.healerDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.healerEarningsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.healerNotificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.healerProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.healerSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.healerWalletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.logoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.otpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.profileSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.sessionHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.walletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each fully qualified ViewModel class name to its provider; the raw Provider casts let
      // a provider typed to one ViewModel stand in as a provider of ViewModel. The map is rebuilt
      // on every call, and Guava's builder throws IllegalArgumentException at build() if any key
      // is put twice.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builder().put("com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel", ((Provider) addMoneyViewModelProvider)).put("com.belbeno.feature.user.home.presentation.viewmodel.AllReviewsViewModel", ((Provider) allReviewsViewModelProvider)).put("com.belbeno.feature.auth.presentation.authcheck.AuthCheckViewModel", ((Provider) authCheckViewModelProvider)).put("com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel", ((Provider) becomeHealerViewModelProvider)).put("com.belbeno.feature.calling.presentation.viewmodel.CallViewModel", ((Provider) callViewModelProvider)).put("com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel", ((Provider) chatViewModelProvider)).put("com.belbeno.feature.calling.presentation.connectagain.ConnectAgainViewModel", ((Provider) connectAgainViewModelProvider)).put("com.belbeno.feature.user.home.presentation.viewmodel.ConnectViewModel", ((Provider) connectViewModelProvider)).put("com.belbeno.feature.healer.dashboard.presentation.profile.EditHealerProfileViewModel", ((Provider) editHealerProfileViewModelProvider)).put("com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel", ((Provider) healerDashboardViewModelProvider)).put("com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel", ((Provider) healerDetailsViewModelProvider)).put("com.belbeno.feature.healer.dashboard.presentation.earnings.HealerEarningsViewModel", ((Provider) healerEarningsViewModelProvider)).put("com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsViewModel", ((Provider) healerNotificationsViewModelProvider)).put("com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileViewModel", ((Provider) healerProfileViewModelProvider)).put("com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel", ((Provider) healerSettingsViewModelProvider)).put("com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletViewModel", ((Provider) healerWalletViewModelProvider)).put("com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel", ((Provider) homeViewModelProvider)).put("com.belbeno.feature.auth.presentation.login.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel", ((Provider) logoutViewModelProvider)).put("com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel", ((Provider) notificationsViewModelProvider)).put("com.belbeno.feature.auth.presentation.otp.OtpViewModel", ((Provider) otpViewModelProvider)).put("com.belbeno.feature.auth.presentation.profile.ProfileSetupViewModel", ((Provider) profileSetupViewModelProvider)).put("com.belbeno.feature.user.profile.presentation.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel", ((Provider) sessionHistoryViewModelProvider)).put("com.belbeno.feature.user.home.presentation.viewmodel.WalletViewModel", ((Provider) walletViewModelProvider)).build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // No class is registered for assisted creation; an empty map is returned on every call.
      return ImmutableMap.<String, Object>of();
    }

    /**
     * One provider class covers all 25 ViewModels; the id fixed at construction selects the case,
     * and each get() builds a new object for that case.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Must be 0 to 24; any other value reaches the default branch and throws AssertionError.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel 
          // AddMoneyViewModel receives the shared auth repository and the shared payment service;
          // both were created once in the root and are reused by every ViewModel that asks.
          return (T) new AddMoneyViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.cashfreePaymentServiceProvider.get());

          case 1: // com.belbeno.feature.user.home.presentation.viewmodel.AllReviewsViewModel 
          // Gets this component's SavedStateHandle, so the handle belongs to the ViewModel being
          // built rather than to the activity.
          return (T) new AllReviewsViewModel(singletonCImpl.reviewRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 2: // com.belbeno.feature.auth.presentation.authcheck.AuthCheckViewModel 
          // AuthCheckViewModel needs only the shared auth repository.
          return (T) new AuthCheckViewModel(singletonCImpl.authRepositoryProvider.get());

          case 3: // com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel 
          // Both repositories are root singletons; the upload repository was itself built from the
          // application Context and the cached FirebaseStorage.
          return (T) new BecomeHealerViewModel(singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.imageUploadRepositoryProvider.get());

          case 4: // com.belbeno.feature.calling.presentation.viewmodel.CallViewModel 
          // Widest constructor: the Application from the context module, shared repositories, the
          // shared WebRTCSessionManager and six use cases. InitiateCall, DeductTokens, SendGift
          // and RejectCall are created inline and AcceptCall and EndCall through the helpers, so
          // every use case is new per ViewModel while the objects they wrap are shared. A first
          // call here also triggers creation of WebRTCClient and the signaling repository through
          // the session manager provider.
          return (T) new CallViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.callRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get(), new InitiateCallUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get()), viewModelCImpl.acceptCallUseCase(), viewModelCImpl.endCallUseCase(), new DeductTokensUseCase(singletonCImpl.callRepositoryProvider.get()), new SendGiftUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.chatRepositoryProvider.get()), new RejectCallUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get()), singletonCImpl.webRTCSessionManagerProvider.get(), singletonCImpl.reviewRepositoryProvider.get(), singletonCImpl.firestoreProvider.get(), singletonCImpl.firebaseDatabaseProvider.get());

          case 5: // com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel 
          // ChatViewModel gets its own EndCallUseCase from the same helper as CallViewModel; it
          // takes the chat repository directly and inside SendMessageUseCase and SendGiftUseCase,
          // and all three references point at one root object.
          return (T) new ChatViewModel(new InitiateCallUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get()), viewModelCImpl.endCallUseCase(), new DeductTokensUseCase(singletonCImpl.callRepositoryProvider.get()), new SendMessageUseCase(singletonCImpl.chatRepositoryProvider.get()), new SendGiftUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.chatRepositoryProvider.get()), singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get(), singletonCImpl.reviewRepositoryProvider.get(), singletonCImpl.firestoreProvider.get(), singletonCImpl.firebaseDatabaseProvider.get());

          case 6: // com.belbeno.feature.calling.presentation.connectagain.ConnectAgainViewModel 
          // Application, call and auth repositories, all shared root instances.
          return (T) new ConnectAgainViewModel(singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.callRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 7: // com.belbeno.feature.user.home.presentation.viewmodel.ConnectViewModel 
          // Like case 1, passes this component's SavedStateHandle alongside two shared
          // repositories.
          return (T) new ConnectViewModel(singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 8: // com.belbeno.feature.healer.dashboard.presentation.profile.EditHealerProfileViewModel 
          // Needs the image upload repository and Firestore in addition to auth and application
          // repositories.
          return (T) new EditHealerProfileViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.imageUploadRepositoryProvider.get(), singletonCImpl.firestoreProvider.get());

          case 9: // com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel 
          // Combines notification service, signaling, calls, Firestore and the accept and reject
          // use cases; the helper gives this ViewModel its own AcceptCallUseCase, distinct from
          // the one any CallViewModel holds.
          return (T) new HealerDashboardViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.notificationServiceProvider.get(), singletonCImpl.signalingRepositoryProvider.get(), singletonCImpl.callRepositoryProvider.get(), singletonCImpl.firestoreProvider.get(), viewModelCImpl.acceptCallUseCase(), new RejectCallUseCase(singletonCImpl.callRepositoryProvider.get(), singletonCImpl.signalingRepositoryProvider.get()));

          case 10: // com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel 
          // Application, review and auth repositories, each the single cached instance from the
          // root.
          return (T) new HealerDetailsViewModel(singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.reviewRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 11: // com.belbeno.feature.healer.dashboard.presentation.earnings.HealerEarningsViewModel 
          // Auth and application repositories only.
          return (T) new HealerEarningsViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.healerApplicationRepositoryProvider.get());

          case 12: // com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsViewModel 
          // Reads through the shared auth repository and the shared Firestore client.
          return (T) new HealerNotificationsViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.firestoreProvider.get());

          case 13: // com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileViewModel 
          // Same three shared dependencies as the edit screen minus image upload.
          return (T) new HealerProfileViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.firestoreProvider.get());

          case 14: // com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel 
          // Application and auth repositories, in that constructor order.
          return (T) new HealerSettingsViewModel(singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 15: // com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletViewModel 
          // Auth repository plus Firestore.
          return (T) new HealerWalletViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.firestoreProvider.get());

          case 16: // com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel 
          // Application and auth repositories plus Firestore.
          return (T) new HomeViewModel(singletonCImpl.healerApplicationRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get(), singletonCImpl.firestoreProvider.get());

          case 17: // com.belbeno.feature.auth.presentation.login.LoginViewModel 
          // LoginViewModel needs only the shared auth repository.
          return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get());

          case 18: // com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel 
          // Receives the FirebaseAuth client itself rather than the auth repository; it is the
          // same cached instance that the auth repository was built with.
          return (T) new LogoutViewModel(singletonCImpl.firebaseAuthProvider.get());

          case 19: // com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel 
          // Auth repository plus Firestore, both shared.
          return (T) new NotificationsViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.firestoreProvider.get());

          case 20: // com.belbeno.feature.auth.presentation.otp.OtpViewModel 
          // Shares the same auth repository instance as the login screen.
          return (T) new OtpViewModel(singletonCImpl.authRepositoryProvider.get());

          case 21: // com.belbeno.feature.auth.presentation.profile.ProfileSetupViewModel 
          // Auth and image upload repositories.
          return (T) new ProfileSetupViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.imageUploadRepositoryProvider.get());

          case 22: // com.belbeno.feature.user.profile.presentation.ProfileViewModel 
          // Same two dependencies as ProfileSetupViewModel, in the same order.
          return (T) new ProfileViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.imageUploadRepositoryProvider.get());

          case 23: // com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel 
          // Only the shared call repository.
          return (T) new SessionHistoryViewModel(singletonCImpl.callRepositoryProvider.get());

          case 24: // com.belbeno.feature.user.home.presentation.viewmodel.WalletViewModel 
          // Auth repository plus the shared transaction repository from the wallet module.
          return (T) new WalletViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.transactionRepositoryProvider.get());

          // Reached only for an id outside 0 to 24; initialize never assigns such an id, so this
          // branch signals a mismatch between ids and cases.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for the retained component; it needs a SavedStateHandleHolder and is created by the
   * root's retainedComponentBuilder().
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here with NullPointerException.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Throws IllegalStateException when no holder was given.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build() yields a new retained component with its own lifecycle provider.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builder for a service component; the Service must be set before build().
   */
  public static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    /**
     * Created only by SingletonCImpl.serviceComponentBuilder() in the code here.
     */
    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // A missing service makes build() throw; ServiceCImpl keeps none of what it receives.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service component with no bindings; it stores none of its arguments.
   */
  public static final class ServiceCImpl extends BelbeNoApp_HiltComponents.ServiceC {
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
    }
  }

  /**
   * Retained component sitting between root and activities; its one binding is the
   * ActivityRetainedLifecycle, cached per instance.
   */
  public static final class ActivityRetainedCImpl extends BelbeNoApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference given to each ActivityCBuilder, so activities created from this component
     * share it as parent.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // initialize receives the holder but only sets up the lifecycle provider.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the lifecycle a single instance per retained component: the first
      // getActivityRetainedLifecycle() call creates it and later calls return that same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call; every activity component built from it shares this retained
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Goes through the DoubleCheck wrapper, so repeated calls return the same lifecycle.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only case 0 exists and its factory takes no arguments, so the constructor keeps just the id.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Each raw get() calls the factory again; reuse comes only from the DoubleCheck wrapper
          // set in initialize.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Unreachable for the single id 0 assigned in initialize.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component: owns the application context module and sixteen cached providers for Firebase
   * clients, repositories and calling services, and creates retained and service components.
   */
  public static final class SingletonCImpl extends BelbeNoApp_HiltComponents.SingletonC {
    /**
     * Kept so SwitchingProvider cases 3, 6 and 13 and CallViewModel can obtain the Context or
     * Application.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference passed to every SwitchingProvider and child builder so they can reach the
     * providers below.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider below is a DoubleCheck, so its object is built at most once per root, on the
     * first get(), and that one instance is shared by every component and ViewModel.
     */
    private Provider<FirebaseAuth> firebaseAuthProvider;

    private Provider<FirebaseFirestore> firestoreProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<CashfreePaymentService> cashfreePaymentServiceProvider;

    private Provider<ReviewRepository> reviewRepositoryProvider;

    private Provider<HealerApplicationRepository> healerApplicationRepositoryProvider;

    private Provider<FirebaseStorage> firebaseStorageProvider;

    private Provider<ImageUploadRepository> imageUploadRepositoryProvider;

    private Provider<ICallRepository> callRepositoryProvider;

    private Provider<FirebaseDatabase> firebaseDatabaseProvider;

    private Provider<ISignalingRepository> signalingRepositoryProvider;

    private Provider<IChatRepository> chatRepositoryProvider;

    private Provider<WebRTCClient> webRTCClientProvider;

    private Provider<WebRTCSessionManager> webRTCSessionManagerProvider;

    private Provider<NotificationService> notificationServiceProvider;

    private Provider<TransactionRepository> transactionRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // All providers are assigned before the constructor returns; since SwitchingProvider reads
      // sibling fields only inside get(), nothing is created until something asks for it.
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Field order follows dependencies but ids do not: FirebaseAuth is id 1, Firestore id 2 and
      // the auth repository id 0. Example: the first authRepositoryProvider.get() runs case 0,
      // which calls firebaseAuthProvider.get() (case 1) and firestoreProvider.get() (case 2),
      // caches both, then caches the repository.
      this.firebaseAuthProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAuth>(singletonCImpl, 1));
      this.firestoreProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseFirestore>(singletonCImpl, 2));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 0));
      this.cashfreePaymentServiceProvider = DoubleCheck.provider(new SwitchingProvider<CashfreePaymentService>(singletonCImpl, 3));
      this.reviewRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReviewRepository>(singletonCImpl, 4));
      this.healerApplicationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HealerApplicationRepository>(singletonCImpl, 5));
      // Storage is id 7 and the upload repository that needs it id 6; the same split repeats for
      // the database (10) and signaling (9), and for WebRTCClient (13) and WebRTCSessionManager
      // (12).
      this.firebaseStorageProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseStorage>(singletonCImpl, 7));
      this.imageUploadRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ImageUploadRepository>(singletonCImpl, 6));
      this.callRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ICallRepository>(singletonCImpl, 8));
      this.firebaseDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseDatabase>(singletonCImpl, 10));
      this.signalingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ISignalingRepository>(singletonCImpl, 9));
      this.chatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IChatRepository>(singletonCImpl, 11));
      this.webRTCClientProvider = DoubleCheck.provider(new SwitchingProvider<WebRTCClient>(singletonCImpl, 13));
      this.webRTCSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<WebRTCSessionManager>(singletonCImpl, 12));
      this.notificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationService>(singletonCImpl, 14));
      // The last provider assigned; every id from 0 to 15 is now used exactly once.
      this.transactionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TransactionRepository>(singletonCImpl, 15));
    }

    /**
     * Member injection for the application does nothing; BelbeNoApp has no fields filled from
     * this graph.
     */
    @Override
    public void injectBelbeNoApp(BelbeNoApp belbeNoApp) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so no value is contributed for the fragment getContext option.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder, so each retained component built through it is separate.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call, bound to this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * One class produces all 16 root bindings; get() itself does not cache, the caching comes from
     * the DoubleCheck wrapping each instance in initialize.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Valid ids are 0 to 15; anything else ends in the default branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.belbeno.core.domain.repository.AuthRepository 
          // Built from the cached FirebaseAuth and Firestore; calling get() on those providers
          // inside this case is what creates them on first use.
          return (T) FirebaseModule_ProvideAuthRepositoryFactory.provideAuthRepository(singletonCImpl.firebaseAuthProvider.get(), singletonCImpl.firestoreProvider.get());

          case 1: // com.google.firebase.auth.FirebaseAuth 
          // The auth client comes from the Firebase module factory and is cached by its
          // DoubleCheck wrapper.
          return (T) FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth();

          case 2: // com.google.firebase.firestore.FirebaseFirestore 
          // Single Firestore client shared by nearly every repository and many ViewModels.
          return (T) FirebaseModule_ProvideFirebaseFirestoreFactory.provideFirebaseFirestore();

          case 3: // com.belbeno.feature.user.wallet.data.CashfreePaymentService 
          // The payment service receives the application Context from the context module.
          return (T) WalletModule_ProvideCashfreePaymentServiceFactory.provideCashfreePaymentService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.belbeno.core.data.repository.ReviewRepositoryImpl 
          // Created directly with the shared Firestore and stored behind the ReviewRepository
          // interface field.
          return (T) new ReviewRepositoryImpl(singletonCImpl.firestoreProvider.get());

          case 5: // com.belbeno.core.data.repository.HealerApplicationRepositoryImpl 
          // Also built on the shared Firestore and exposed through the HealerApplicationRepository
          // interface field.
          return (T) new HealerApplicationRepositoryImpl(singletonCImpl.firestoreProvider.get());

          case 6: // com.belbeno.core.data.repository.ImageUploadRepository 
          // Needs both the application Context and the cached FirebaseStorage (id 7), which this
          // call creates if it does not exist yet.
          return (T) new ImageUploadRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.firebaseStorageProvider.get());

          case 7: // com.google.firebase.storage.FirebaseStorage 
          // The storage client is requested only by the image upload repository.
          return (T) FirebaseModule_ProvideFirebaseStorageFactory.provideFirebaseStorage();

          case 8: // com.belbeno.feature.calling.domain.repository.ICallRepository 
          // The call repository depends only on Firestore.
          return (T) CallingModule_ProvideCallRepositoryFactory.provideCallRepository(singletonCImpl.firestoreProvider.get());

          case 9: // com.belbeno.feature.calling.domain.repository.ISignalingRepository 
          // Signaling uses both the realtime database and Firestore, so its first get() can create
          // both.
          return (T) CallingModule_ProvideSignalingRepositoryFactory.provideSignalingRepository(singletonCImpl.firebaseDatabaseProvider.get(), singletonCImpl.firestoreProvider.get());

          case 10: // com.google.firebase.database.FirebaseDatabase 
          // The realtime database client shared by signaling, chat and the call use cases.
          return (T) CallingModule_ProvideFirebaseDatabaseFactory.provideFirebaseDatabase();

          case 11: // com.belbeno.feature.calling.domain.repository.IChatRepository 
          // Chat uses Firestore and the realtime database, in that order.
          return (T) CallingModule_ProvideChatRepositoryFactory.provideChatRepository(singletonCImpl.firestoreProvider.get(), singletonCImpl.firebaseDatabaseProvider.get());

          case 12: // com.belbeno.feature.calling.webrtc.WebRTCSessionManager 
          // Combines the cached WebRTC client and signaling repository, so every holder of the
          // session manager shares one WebRTCClient.
          return (T) new WebRTCSessionManager(singletonCImpl.webRTCClientProvider.get(), singletonCImpl.signalingRepositoryProvider.get());

          case 13: // com.belbeno.feature.calling.webrtc.WebRTCClient 
          // The WebRTC client is built from the application Context.
          return (T) WebRTCModule_ProvideWebRTCClientFactory.provideWebRTCClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.belbeno.feature.healer.dashboard.data.NotificationService 
          // Notification service over the shared Firestore, used by HealerDashboardViewModel.
          return (T) new NotificationService(singletonCImpl.firestoreProvider.get());

          case 15: // com.belbeno.feature.user.wallet.data.TransactionRepository 
          // Transaction repository from the wallet module, also over Firestore.
          return (T) WalletModule_ProvideTransactionRepositoryFactory.provideTransactionRepository(singletonCImpl.firestoreProvider.get());

          // Reached only if an id outside 0 to 15 were assigned, which initialize never does.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
