/*
 * Builds EditHealerProfileViewModel instances for the dependency-injection graph. The factory
 * keeps four providers, and each get call asks every provider for a value in a fixed order (auth,
 * healer repository, image upload, Firestore) and passes them to newInstance, which calls the view
 * model constructor. create is the static entry point that wires the providers into a new factory,
 * while newInstance can be called directly with ready objects and uses no provider at all.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import com.belbeno.core.data.repository.ImageUploadRepository;
import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditHealerProfileViewModel_Factory implements Factory<EditHealerProfileViewModel> {
  /**
   * Providers are stored rather than resolved values, so no dependency is fetched until get runs.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<HealerApplicationRepository> healerRepositoryProvider;

  private final Provider<ImageUploadRepository> imageUploadRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public EditHealerProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<ImageUploadRepository> imageUploadRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.healerRepositoryProvider = healerRepositoryProvider;
    this.imageUploadRepositoryProvider = imageUploadRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public EditHealerProfileViewModel get() {
    // Each get resolves all four providers again, so whether two view models share a dependency
    // depends on how that provider is bound, not on this factory.
    return newInstance(authRepositoryProvider.get(), healerRepositoryProvider.get(), imageUploadRepositoryProvider.get(), firestoreProvider.get());
  }

  public static EditHealerProfileViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<ImageUploadRepository> imageUploadRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new EditHealerProfileViewModel_Factory(authRepositoryProvider, healerRepositoryProvider, imageUploadRepositoryProvider, firestoreProvider);
  }

  public static EditHealerProfileViewModel newInstance(AuthRepository authRepository,
      HealerApplicationRepository healerRepository, ImageUploadRepository imageUploadRepository,
      FirebaseFirestore firestore) {
    return new EditHealerProfileViewModel(authRepository, healerRepository, imageUploadRepository, firestore);
  }
}
