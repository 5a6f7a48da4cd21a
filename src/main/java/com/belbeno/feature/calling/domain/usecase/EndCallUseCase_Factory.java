package com.belbeno.feature.calling.domain.usecase;

import com.belbeno.feature.calling.domain.repository.ICallRepository;
import com.belbeno.feature.calling.domain.repository.IChatRepository;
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
public final class EndCallUseCase_Factory implements Factory<EndCallUseCase> {
  private final Provider<ICallRepository> callRepositoryProvider;

  private final Provider<ISignalingRepository> signalingRepositoryProvider;

  private final Provider<IChatRepository> chatRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseDatabase> realtimeDbProvider;

  public EndCallUseCase_Factory(Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<IChatRepository> chatRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    this.callRepositoryProvider = callRepositoryProvider;
    this.signalingRepositoryProvider = signalingRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
    this.realtimeDbProvider = realtimeDbProvider;
  }

  @Override
  public EndCallUseCase get() {
    return newInstance(callRepositoryProvider.get(), signalingRepositoryProvider.get(), chatRepositoryProvider.get(), firestoreProvider.get(), realtimeDbProvider.get());
  }

  public static EndCallUseCase_Factory create(Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<IChatRepository> chatRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    return new EndCallUseCase_Factory(callRepositoryProvider, signalingRepositoryProvider, chatRepositoryProvider, firestoreProvider, realtimeDbProvider);
  }

  public static EndCallUseCase newInstance(ICallRepository callRepository,
      ISignalingRepository signalingRepository, IChatRepository chatRepository,
      FirebaseFirestore firestore, FirebaseDatabase realtimeDb) {
    return new EndCallUseCase(callRepository, signalingRepository, chatRepository, firestore, realtimeDb);
  }
}
