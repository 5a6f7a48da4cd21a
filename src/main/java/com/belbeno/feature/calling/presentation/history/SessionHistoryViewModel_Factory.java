/*
 * Creates SessionHistoryViewModel for Dagger from a single call-repository provider. create stores
 * the provider. get reads the provider and builds a view model through newInstance, which also
 * accepts an already resolved repository directly.
 */
package com.belbeno.feature.calling.presentation.history;

import com.belbeno.feature.calling.domain.repository.ICallRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionHistoryViewModel_Factory implements Factory<SessionHistoryViewModel> {
  private final Provider<ICallRepository> callRepositoryProvider;

  public SessionHistoryViewModel_Factory(Provider<ICallRepository> callRepositoryProvider) {
    this.callRepositoryProvider = callRepositoryProvider;
  }

  @Override
  public SessionHistoryViewModel get() {
    // Nothing is cached: two get calls construct two view models.
    return newInstance(callRepositoryProvider.get());
  }

  public static SessionHistoryViewModel_Factory create(
      Provider<ICallRepository> callRepositoryProvider) {
    return new SessionHistoryViewModel_Factory(callRepositoryProvider);
  }

  public static SessionHistoryViewModel newInstance(ICallRepository callRepository) {
    return new SessionHistoryViewModel(callRepository);
  }
}
