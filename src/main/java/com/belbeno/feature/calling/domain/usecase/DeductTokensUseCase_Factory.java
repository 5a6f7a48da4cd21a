package com.belbeno.feature.calling.domain.usecase;

import com.belbeno.feature.calling.domain.repository.ICallRepository;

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
public final class DeductTokensUseCase_Factory implements Factory<DeductTokensUseCase> {
  private final Provider<ICallRepository> callRepositoryProvider;

  public DeductTokensUseCase_Factory(Provider<ICallRepository> callRepositoryProvider) {
    this.callRepositoryProvider = callRepositoryProvider;
  }

  @Override
  public DeductTokensUseCase get() {
    return newInstance(callRepositoryProvider.get());
  }

  public static DeductTokensUseCase_Factory create(
      Provider<ICallRepository> callRepositoryProvider) {
    return new DeductTokensUseCase_Factory(callRepositoryProvider);
  }

  public static DeductTokensUseCase newInstance(ICallRepository callRepository) {
    return new DeductTokensUseCase(callRepository);
  }
}
