/*
 * Dagger factory that builds HealerApplicationRepositoryImpl from a FirebaseFirestore drawn from a
 * provider.
 */
package com.belbeno.core.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope metadata lets the component cache one instance; the factory itself does no
 * caching.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HealerApplicationRepositoryImpl_Factory implements Factory<HealerApplicationRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public HealerApplicationRepositoryImpl_Factory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public HealerApplicationRepositoryImpl get() {
    // Each call pulls a Firestore instance and builds a new repository.
    return newInstance(firestoreProvider.get());
  }

  /**
   * Wires the provider only; nothing is built until get is called.
   */
  public static HealerApplicationRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new HealerApplicationRepositoryImpl_Factory(firestoreProvider);
  }

  /**
   * Direct construction path that takes a ready Firestore instead of a provider.
   */
  public static HealerApplicationRepositoryImpl newInstance(FirebaseFirestore firestore) {
    return new HealerApplicationRepositoryImpl(firestore);
  }
}
