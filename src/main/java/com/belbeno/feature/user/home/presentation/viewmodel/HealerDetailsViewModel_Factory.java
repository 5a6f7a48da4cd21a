/*
 * Builds HealerDetailsViewModel for Dagger from three providers: the healer application, review
 * and auth repositories. Get asks each provider for a value and passes all three to newInstance,
 * which calls the constructor, and create builds the factory from the same providers. Unlike
 * ConnectViewModel_Factory in this package, it takes no SavedStateHandle.
 */
package com.belbeno.feature.user.home.presentation.viewmodel;

import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;
import com.belbeno.core.domain.repository.ReviewRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HealerDetailsViewModel_Factory implements Factory<HealerDetailsViewModel> {
  private final Provider<HealerApplicationRepository> healerRepositoryProvider;

  private final Provider<ReviewRepository> reviewRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public HealerDetailsViewModel_Factory(
      Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.healerRepositoryProvider = healerRepositoryProvider;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public HealerDetailsViewModel get() {
    // A new view model is built on every get call, because this factory caches nothing.
    return newInstance(healerRepositoryProvider.get(), reviewRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static HealerDetailsViewModel_Factory create(
      Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new HealerDetailsViewModel_Factory(healerRepositoryProvider, reviewRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Static, so generated code can build the view model from values it already holds without
   * needing a factory instance.
   */
  public static HealerDetailsViewModel newInstance(HealerApplicationRepository healerRepository,
      ReviewRepository reviewRepository, AuthRepository authRepository) {
    return new HealerDetailsViewModel(healerRepository, reviewRepository, authRepository);
  }
}
