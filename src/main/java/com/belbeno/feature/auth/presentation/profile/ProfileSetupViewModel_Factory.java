/*
 * Builds ProfileSetupViewModel instances for Dagger from two providers, one for AuthRepository and
 * one for ImageUploadRepository. get asks each provider for a value at call time and passes both
 * to newInstance, which calls the constructor in that order. create is the static way to wrap two
 * providers in a new factory.
 */
package com.belbeno.feature.auth.presentation.profile;

import com.belbeno.core.data.repository.ImageUploadRepository;
import com.belbeno.core.domain.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileSetupViewModel_Factory implements Factory<ProfileSetupViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ImageUploadRepository> imageUploadRepositoryProvider;

  public ProfileSetupViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ImageUploadRepository> imageUploadRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.imageUploadRepositoryProvider = imageUploadRepositoryProvider;
  }

  @Override
  public ProfileSetupViewModel get() {
    // The providers are read on each get, so whether the repositories are shared depends on the
    // providers' scope, not on this factory.
    return newInstance(authRepositoryProvider.get(), imageUploadRepositoryProvider.get());
  }

  public static ProfileSetupViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ImageUploadRepository> imageUploadRepositoryProvider) {
    return new ProfileSetupViewModel_Factory(authRepositoryProvider, imageUploadRepositoryProvider);
  }

  /**
   * Can be called directly when both repositories are already in hand, skipping the providers.
   */
  public static ProfileSetupViewModel newInstance(AuthRepository authRepository,
      ImageUploadRepository imageUploadRepository) {
    return new ProfileSetupViewModel(authRepository, imageUploadRepository);
  }
}
