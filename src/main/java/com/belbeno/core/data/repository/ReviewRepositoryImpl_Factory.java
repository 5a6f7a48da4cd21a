/*
 * Dagger factory that builds ReviewRepositoryImpl from a FirebaseFirestore drawn from a provider.
 */
package com.belbeno.core.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReviewRepositoryImpl_Factory implements Factory<ReviewRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public ReviewRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public ReviewRepositoryImpl get() {
    // Builds a new repository on every call; the Singleton scope metadata lets the component reuse
    // one instance.
    return newInstance(firestoreProvider.get());
  }

  /**
   * Wires the provider only; nothing is built until get is called.
   */
  public static ReviewRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new ReviewRepositoryImpl_Factory(firestoreProvider);
  }

  public static ReviewRepositoryImpl newInstance(FirebaseFirestore firestore) {
    return new ReviewRepositoryImpl(firestore);
  }
}
