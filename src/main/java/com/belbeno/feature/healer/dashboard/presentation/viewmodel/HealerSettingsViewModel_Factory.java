/*
 * Dagger factory that builds a HealerSettingsViewModel from two repository providers. create only
 * stores the providers. Each get asks both providers for a value and passes them to newInstance,
 * so every call yields a new view model.
 */
package com.belbeno.feature.healer.dashboard.presentation.viewmodel;

import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HealerSettingsViewModel_Factory implements Factory<HealerSettingsViewModel> {
  private final Provider<HealerApplicationRepository> healerRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public HealerSettingsViewModel_Factory(Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.healerRepositoryProvider = healerRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public HealerSettingsViewModel get() {
    // The healer repository is fetched before the auth repository. An exception from either
    // provider propagates, and no view model is built. Whether the repositories are shared depends
    // on the providers.
    return newInstance(healerRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static HealerSettingsViewModel_Factory create(
      Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new HealerSettingsViewModel_Factory(healerRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Plain constructor call that get uses; callers already holding both repositories can call it
   * without providers.
   */
  public static HealerSettingsViewModel newInstance(HealerApplicationRepository healerRepository,
      AuthRepository authRepository) {
    return new HealerSettingsViewModel(healerRepository, authRepository);
  }
}
