/*
 * Dagger factory that builds a HealerEarningsViewModel from an AuthRepository and a
 * HealerApplicationRepository. create stores the two providers without resolving them, and get
 * resolves both to build a view model. newInstance is the static construction step that get uses,
 * and it can also be called directly with ready instances.
 */
package com.belbeno.feature.healer.dashboard.presentation.earnings;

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
public final class HealerEarningsViewModel_Factory implements Factory<HealerEarningsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<HealerApplicationRepository> healerApplicationRepositoryProvider;

  public HealerEarningsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.healerApplicationRepositoryProvider = healerApplicationRepositoryProvider;
  }

  @Override
  public HealerEarningsViewModel get() {
    // Both providers are resolved on every call, so each get returns a new view model built from
    // whatever instances the providers hand out at that moment.
    return newInstance(authRepositoryProvider.get(), healerApplicationRepositoryProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get is called.
   */
  public static HealerEarningsViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider) {
    return new HealerEarningsViewModel_Factory(authRepositoryProvider, healerApplicationRepositoryProvider);
  }

  /**
   * Skips the providers and calls the constructor with the given repositories, in the same order
   * they are declared.
   */
  public static HealerEarningsViewModel newInstance(AuthRepository authRepository,
      HealerApplicationRepository healerApplicationRepository) {
    return new HealerEarningsViewModel(authRepository, healerApplicationRepository);
  }
}
