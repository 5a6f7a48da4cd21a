/*
 * Dagger factory for BecomeHealerViewModel, which needs a HealerApplicationRepository and an
 * ImageUploadRepository. The two providers are stored at construction and queried only when get()
 * runs, so no dependency is obtained until a view model is requested. The empty @ScopeMetadata
 * marks the binding as unscoped, so each get() returns a separate view model. Whether the
 * repositories are shared depends on their own bindings.
 */
package com.belbeno.feature.healer.application.presentation;

import com.belbeno.core.data.repository.ImageUploadRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BecomeHealerViewModel_Factory implements Factory<BecomeHealerViewModel> {
  private final Provider<HealerApplicationRepository> healerApplicationRepositoryProvider;

  private final Provider<ImageUploadRepository> imageUploadRepositoryProvider;

  public BecomeHealerViewModel_Factory(
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider,
      Provider<ImageUploadRepository> imageUploadRepositoryProvider) {
    this.healerApplicationRepositoryProvider = healerApplicationRepositoryProvider;
    this.imageUploadRepositoryProvider = imageUploadRepositoryProvider;
  }

  @Override
  public BecomeHealerViewModel get() {
    // Resolves the application repository before the image upload repository. If either provider
    // throws, the exception leaves get() and no view model is built.
    return newInstance(healerApplicationRepositoryProvider.get(), imageUploadRepositoryProvider.get());
  }

  public static BecomeHealerViewModel_Factory create(
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider,
      Provider<ImageUploadRepository> imageUploadRepositoryProvider) {
    return new BecomeHealerViewModel_Factory(healerApplicationRepositoryProvider, imageUploadRepositoryProvider);
  }

  public static BecomeHealerViewModel newInstance(
      HealerApplicationRepository healerApplicationRepository,
      ImageUploadRepository imageUploadRepository) {
    return new BecomeHealerViewModel(healerApplicationRepository, imageUploadRepository);
  }
}
