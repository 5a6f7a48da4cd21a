package com.belbeno.feature.calling.domain.usecase;

import com.belbeno.feature.calling.domain.repository.ICallRepository;
import com.belbeno.feature.calling.domain.repository.ISignalingRepository;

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
public final class RejectCallUseCase_Factory implements Factory<RejectCallUseCase> {
  private final Provider<ICallRepository> callRepositoryProvider;

  private final Provider<ISignalingRepository> signalingRepositoryProvider;

  public RejectCallUseCase_Factory(Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider) {
    this.callRepositoryProvider = callRepositoryProvider;
    this.signalingRepositoryProvider = signalingRepositoryProvider;
  }

  @Override
  public RejectCallUseCase get() {
    return newInstance(callRepositoryProvider.get(), signalingRepositoryProvider.get());
  }

  public static RejectCallUseCase_Factory create(
      Provider<ICallRepository> callRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider) {
    return new RejectCallUseCase_Factory(callRepositoryProvider, signalingRepositoryProvider);
  }

  public static RejectCallUseCase newInstance(ICallRepository callRepository,
      ISignalingRepository signalingRepository) {
    return new RejectCallUseCase(callRepository, signalingRepository);
  }
}
