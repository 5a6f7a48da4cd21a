/*
 * Dagger factory that builds a HealerNotificationsViewModel from an AuthRepository and a
 * FirebaseFirestore. create keeps the providers unresolved, get resolves both on each call, and
 * newInstance performs the actual construction.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications;

import com.belbeno.core.domain.repository.AuthRepository;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HealerNotificationsViewModel_Factory implements Factory<HealerNotificationsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public HealerNotificationsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public HealerNotificationsViewModel get() {
    // Both providers are resolved on each call, so every get returns a new view model.
    return newInstance(authRepositoryProvider.get(), firestoreProvider.get());
  }

  /**
   * The providers are stored, not resolved, so no repository or Firestore instance is requested
   * here.
   */
  public static HealerNotificationsViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<FirebaseFirestore> firestoreProvider) {
    return new HealerNotificationsViewModel_Factory(authRepositoryProvider, firestoreProvider);
  }

  /**
   * Calls the constructor directly with the given instances, in the order auth repository, then
   * Firestore.
   */
  public static HealerNotificationsViewModel newInstance(AuthRepository authRepository,
      FirebaseFirestore firestore) {
    return new HealerNotificationsViewModel(authRepository, firestore);
  }
}
