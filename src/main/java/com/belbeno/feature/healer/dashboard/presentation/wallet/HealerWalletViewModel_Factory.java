/*
 * Dagger factory that produces a new HealerWalletViewModel on every get. It takes an
 * AuthRepository and a FirebaseFirestore from their providers at that moment. create only stores
 * the providers, and newInstance is the plain constructor call that get relies on.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet;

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
public final class HealerWalletViewModel_Factory implements Factory<HealerWalletViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public HealerWalletViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public HealerWalletViewModel get() {
    // Auth is fetched before Firestore. An exception from either provider propagates, and no view
    // model is built.
    return newInstance(authRepositoryProvider.get(), firestoreProvider.get());
  }

  public static HealerWalletViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new HealerWalletViewModel_Factory(authRepositoryProvider, firestoreProvider);
  }

  /**
   * Callers already holding both dependencies can use this directly and bypass the providers.
   */
  public static HealerWalletViewModel newInstance(AuthRepository authRepository,
      FirebaseFirestore firestore) {
    return new HealerWalletViewModel(authRepository, firestore);
  }
}
