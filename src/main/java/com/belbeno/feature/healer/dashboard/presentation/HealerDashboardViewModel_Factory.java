/*
 * Dagger factory that builds HealerDashboardViewModel from eight dependencies: repositories, a
 * notification service, Firestore and two call use cases. Each dependency is held as a Provider
 * and resolved only inside get(), so nothing is obtained until a view model is requested. The
 * constructor and create() build the factory in the same way. newInstance() is the one place that
 * calls the view model constructor. The empty @ScopeMetadata makes the binding unscoped, so every
 * get() yields a new view model.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;
import com.belbeno.feature.calling.domain.repository.ICallRepository;
import com.belbeno.feature.calling.domain.repository.ISignalingRepository;
import com.belbeno.feature.calling.domain.usecase.AcceptCallUseCase;
import com.belbeno.feature.calling.domain.usecase.RejectCallUseCase;
import com.belbeno.feature.healer.dashboard.data.NotificationService;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HealerDashboardViewModel_Factory implements Factory<HealerDashboardViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<HealerApplicationRepository> healerApplicationRepositoryProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ISignalingRepository> signalingRepositoryProvider;

  private final Provider<ICallRepository> callRepositoryProvider;

  /**
   * The view model gets Firestore directly and also holds NotificationService, whose own factory
   * is built from a FirebaseFirestore.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<AcceptCallUseCase> acceptCallUseCaseProvider;

  private final Provider<RejectCallUseCase> rejectCallUseCaseProvider;

  /**
   * Stores the providers without calling them. The parameter order here, in create() and in
   * newInstance() must stay aligned, because each one hands its arguments on by position.
   */
  public HealerDashboardViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<ICallRepository> callRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<RejectCallUseCase> rejectCallUseCaseProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.healerApplicationRepositoryProvider = healerApplicationRepositoryProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.signalingRepositoryProvider = signalingRepositoryProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
    this.acceptCallUseCaseProvider = acceptCallUseCaseProvider;
    this.rejectCallUseCaseProvider = rejectCallUseCaseProvider;
  }

  @Override
  public HealerDashboardViewModel get() {
    // Resolves the eight providers left to right in declaration order. If one throws, the earlier
    // ones have already been resolved and no view model is returned. Whether the resolved objects
    // are shared with other consumers depends on each dependency's own binding.
    return newInstance(authRepositoryProvider.get(), healerApplicationRepositoryProvider.get(), notificationServiceProvider.get(), signalingRepositoryProvider.get(), callRepositoryProvider.get(), firestoreProvider.get(), acceptCallUseCaseProvider.get(), rejectCallUseCaseProvider.get());
  }

  public static HealerDashboardViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<ICallRepository> callRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<RejectCallUseCase> rejectCallUseCaseProvider) {
    return new HealerDashboardViewModel_Factory(authRepositoryProvider, healerApplicationRepositoryProvider, notificationServiceProvider, signalingRepositoryProvider, callRepositoryProvider, firestoreProvider, acceptCallUseCaseProvider, rejectCallUseCaseProvider);
  }

  /**
   * Builds the view model from objects that are already resolved, bypassing every provider; get()
   * also routes through here.
   */
  public static HealerDashboardViewModel newInstance(AuthRepository authRepository,
      HealerApplicationRepository healerApplicationRepository,
      NotificationService notificationService, ISignalingRepository signalingRepository,
      ICallRepository callRepository, FirebaseFirestore firestore, AcceptCallUseCase acceptCallUseCase,
      RejectCallUseCase rejectCallUseCase) {
    return new HealerDashboardViewModel(authRepository, healerApplicationRepository, notificationService, signalingRepository, callRepository, firestore, acceptCallUseCase, rejectCallUseCase);
  }
}
