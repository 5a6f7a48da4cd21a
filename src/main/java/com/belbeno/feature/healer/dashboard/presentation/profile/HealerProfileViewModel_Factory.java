/*
 * Builds HealerProfileViewModel instances for the dependency-injection graph from three providers:
 * auth, healer application repository and Firestore. get asks each provider for a value at call
 * time and hands them to newInstance, which calls the view model constructor; create wires the
 * providers into a new factory. Unlike the edit-profile factory, no image upload repository takes
 * part.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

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
public final class HealerProfileViewModel_Factory implements Factory<HealerProfileViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<HealerApplicationRepository> healerApplicationRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public HealerProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.healerApplicationRepositoryProvider = healerApplicationRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public HealerProfileViewModel get() {
    // Resolution happens on every get, so view models built by one factory share a dependency only
    // if its provider is bound to return the same object.
    return newInstance(authRepositoryProvider.get(), healerApplicationRepositoryProvider.get(), firestoreProvider.get());
  }

  public static HealerProfileViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<HealerApplicationRepository> healerApplicationRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new HealerProfileViewModel_Factory(authRepositoryProvider, healerApplicationRepositoryProvider, firestoreProvider);
  }

  public static HealerProfileViewModel newInstance(AuthRepository authRepository,
      HealerApplicationRepository healerApplicationRepository, FirebaseFirestore firestore) {
    return new HealerProfileViewModel(authRepository, healerApplicationRepository, firestore);
  }
}
