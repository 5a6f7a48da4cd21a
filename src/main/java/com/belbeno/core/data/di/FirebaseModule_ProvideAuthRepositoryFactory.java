/*
 * Dagger factory that supplies an AuthRepository built from a FirebaseAuth and a
 * FirebaseFirestore. get pulls both from their providers and passes them to the static
 * provideAuthRepository, which calls FirebaseModule.INSTANCE and rejects a null result.
 */
package com.belbeno.core.data.di;

import com.belbeno.core.domain.repository.AuthRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebaseModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public FirebaseModule_ProvideAuthRepositoryFactory(
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public AuthRepository get() {
    // Both providers are queried and the module method runs on every call; this class caches
    // nothing itself.
    return provideAuthRepository(firebaseAuthProvider.get(), firestoreProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static FirebaseModule_ProvideAuthRepositoryFactory create(
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new FirebaseModule_ProvideAuthRepositoryFactory(firebaseAuthProvider, firestoreProvider);
  }

  public static AuthRepository provideAuthRepository(FirebaseAuth firebaseAuth,
      FirebaseFirestore firestore) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null repository.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideAuthRepository(firebaseAuth, firestore));
  }
}
