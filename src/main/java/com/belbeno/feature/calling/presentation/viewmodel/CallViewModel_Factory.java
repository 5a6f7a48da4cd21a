/*
 * Builds CallViewModel instances for Dagger by holding one Provider per constructor dependency and
 * resolving them only when get() is called. create() wraps the thirteen providers in a factory,
 * and get() resolves each one and passes the values to newInstance(), which is the single place
 * that calls the CallViewModel constructor. Whether a resolved dependency is a fresh object or a
 * shared one depends on the scope of the provider handed in, not on this class. The factory keeps
 * no other state, so separate get() calls share nothing except what the providers themselves
 * share.
 */
package com.belbeno.feature.calling.presentation.viewmodel;

import android.app.Application;

import com.belbeno.core.domain.repository.ReviewRepository;
import com.belbeno.feature.calling.domain.repository.ICallRepository;
import com.belbeno.feature.calling.domain.repository.ISignalingRepository;
import com.belbeno.feature.calling.domain.usecase.AcceptCallUseCase;
import com.belbeno.feature.calling.domain.usecase.DeductTokensUseCase;
import com.belbeno.feature.calling.domain.usecase.EndCallUseCase;
import com.belbeno.feature.calling.domain.usecase.InitiateCallUseCase;
import com.belbeno.feature.calling.domain.usecase.RejectCallUseCase;
import com.belbeno.feature.calling.domain.usecase.SendGiftUseCase;
import com.belbeno.feature.calling.webrtc.WebRTCSessionManager;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for CallViewModel whose fields are all final providers set once in the constructor, so
 * an instance can be reused for any number of get() calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallViewModel_Factory implements Factory<CallViewModel> {
  /**
   * Providers are stored rather than resolved, so looking up a dependency is deferred until a view
   * model is actually requested.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ICallRepository> callRepositoryProvider;

  private final Provider<ISignalingRepository> signalingRepositoryProvider;

  private final Provider<InitiateCallUseCase> initiateCallUseCaseProvider;

  private final Provider<AcceptCallUseCase> acceptCallUseCaseProvider;

  private final Provider<EndCallUseCase> endCallUseCaseProvider;

  private final Provider<DeductTokensUseCase> deductTokensUseCaseProvider;

  private final Provider<SendGiftUseCase> sendGiftUseCaseProvider;

  private final Provider<RejectCallUseCase> rejectCallUseCaseProvider;

  private final Provider<WebRTCSessionManager> webRTCSessionManagerProvider;

  private final Provider<ReviewRepository> reviewRepositoryProvider;

  /**
   * The Firestore and Realtime Database handles are passed through to the view model as they are,
   * alongside the repositories and use cases.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseDatabase> realtimeDbProvider;

  /**
   * Only assigns the providers; none of them is called here, so building the factory creates no
   * dependencies and cannot fail on a missing one.
   */
  public CallViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<EndCallUseCase> endCallUseCaseProvider,
      Provider<DeductTokensUseCase> deductTokensUseCaseProvider,
      Provider<SendGiftUseCase> sendGiftUseCaseProvider,
      Provider<RejectCallUseCase> rejectCallUseCaseProvider,
      Provider<WebRTCSessionManager> webRTCSessionManagerProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    this.applicationProvider = applicationProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.signalingRepositoryProvider = signalingRepositoryProvider;
    this.initiateCallUseCaseProvider = initiateCallUseCaseProvider;
    this.acceptCallUseCaseProvider = acceptCallUseCaseProvider;
    this.endCallUseCaseProvider = endCallUseCaseProvider;
    this.deductTokensUseCaseProvider = deductTokensUseCaseProvider;
    this.sendGiftUseCaseProvider = sendGiftUseCaseProvider;
    this.rejectCallUseCaseProvider = rejectCallUseCaseProvider;
    this.webRTCSessionManagerProvider = webRTCSessionManagerProvider;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
    this.realtimeDbProvider = realtimeDbProvider;
  }

  @Override
  public CallViewModel get() {
    // Each call resolves all thirteen providers in constructor order and returns a new
    // CallViewModel. A provider that throws aborts construction, and no partly built view model is
    // returned.
    return newInstance(applicationProvider.get(), callRepositoryProvider.get(), signalingRepositoryProvider.get(), initiateCallUseCaseProvider.get(), acceptCallUseCaseProvider.get(), endCallUseCaseProvider.get(), deductTokensUseCaseProvider.get(), sendGiftUseCaseProvider.get(), rejectCallUseCaseProvider.get(), webRTCSessionManagerProvider.get(), reviewRepositoryProvider.get(), firestoreProvider.get(), realtimeDbProvider.get());
  }

  /**
   * Static entry point for wiring code: it returns a new factory on every call, and that factory
   * holds exactly the providers passed in.
   */
  public static CallViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<EndCallUseCase> endCallUseCaseProvider,
      Provider<DeductTokensUseCase> deductTokensUseCaseProvider,
      Provider<SendGiftUseCase> sendGiftUseCaseProvider,
      Provider<RejectCallUseCase> rejectCallUseCaseProvider,
      Provider<WebRTCSessionManager> webRTCSessionManagerProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseDatabase> realtimeDbProvider) {
    return new CallViewModel_Factory(applicationProvider, callRepositoryProvider, signalingRepositoryProvider, initiateCallUseCaseProvider, acceptCallUseCaseProvider, endCallUseCaseProvider, deductTokensUseCaseProvider, sendGiftUseCaseProvider, rejectCallUseCaseProvider, webRTCSessionManagerProvider, reviewRepositoryProvider, firestoreProvider, realtimeDbProvider);
  }

  /**
   * Takes already resolved values, so a caller that has the dependencies in hand can build the
   * view model without any providers. get() also routes through here, so a constructor change
   * needs updating only in this method.
   */
  public static CallViewModel newInstance(Application application, ICallRepository callRepository,
      ISignalingRepository signalingRepository, InitiateCallUseCase initiateCallUseCase,
      AcceptCallUseCase acceptCallUseCase, EndCallUseCase endCallUseCase,
      DeductTokensUseCase deductTokensUseCase, SendGiftUseCase sendGiftUseCase,
      RejectCallUseCase rejectCallUseCase, WebRTCSessionManager webRTCSessionManager,
      ReviewRepository reviewRepository, FirebaseFirestore firestore,
      FirebaseDatabase realtimeDb) {
    return new CallViewModel(application, callRepository, signalingRepository, initiateCallUseCase, acceptCallUseCase, endCallUseCase, deductTokensUseCase, sendGiftUseCase, rejectCallUseCase, webRTCSessionManager, reviewRepository, firestore, realtimeDb);
  }
}
