/*
 * Builds ConnectAgainViewModel instances for Dagger from three providers: a healer application
 * repository, a call repository and an auth repository. create wraps the providers in a new
 * factory. Each get call asks every provider for a value and passes the three results to
 * newInstance, which calls the view model constructor with them in that order.
 */
package com.belbeno.feature.calling.presentation.connectagain;

import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;
import com.belbeno.feature.calling.domain.repository.ICallRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectAgainViewModel_Factory implements Factory<ConnectAgainViewModel> {
  private final Provider<HealerApplicationRepository> healerRepositoryProvider;

  private final Provider<ICallRepository> callRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public ConnectAgainViewModel_Factory(Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<ICallRepository> callRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.healerRepositoryProvider = healerRepositoryProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ConnectAgainViewModel get() {
    // Providers are read in constructor-argument order. Each call builds a fresh view model rather
    // than returning a cached one.
    return newInstance(healerRepositoryProvider.get(), callRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static ConnectAgainViewModel_Factory create(
      Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<ICallRepository> callRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new ConnectAgainViewModel_Factory(healerRepositoryProvider, callRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Takes already resolved repositories and bypasses the providers. get delegates here after
   * resolving them.
   */
  public static ConnectAgainViewModel newInstance(HealerApplicationRepository healerRepository,
      ICallRepository callRepository, AuthRepository authRepository) {
    return new ConnectAgainViewModel(healerRepository, callRepository, authRepository);
  }
}
