package com.belbeno.feature.calling.domain.usecase;

import com.belbeno.feature.calling.domain.repository.ICallRepository;
import com.belbeno.feature.calling.domain.repository.ISignalingRepository;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AcceptCallUseCase_Factory implements Factory<AcceptCallUseCase> {
  private final Provider<ICallRepository> callRepositoryProvider;

  private final Provider<ISignalingRepository> signalingRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseDatabase> realtimeDbProvider;

  public AcceptCallUseCase_Factory(Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    this.callRepositoryProvider = callRepositoryProvider;
    this.signalingRepositoryProvider = signalingRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
    this.realtimeDbProvider = realtimeDbProvider;
  }

  @Override
  public AcceptCallUseCase get() {
    return newInstance(callRepositoryProvider.get(), signalingRepositoryProvider.get(), firestoreProvider.get(), realtimeDbProvider.get());
  }

  public static AcceptCallUseCase_Factory create(Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    return new AcceptCallUseCase_Factory(callRepositoryProvider, signalingRepositoryProvider, firestoreProvider, realtimeDbProvider);
  }

  public static AcceptCallUseCase newInstance(ICallRepository callRepository,
      ISignalingRepository signalingRepository, FirebaseFirestore firestore,
      FirebaseDatabase realtimeDb) {
    return new AcceptCallUseCase(callRepository, signalingRepository, firestore, realtimeDb);
  }
}
