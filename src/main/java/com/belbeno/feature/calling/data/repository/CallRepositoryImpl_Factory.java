/*
 * Creates CallRepositoryImpl for Dagger from a FirebaseFirestore provider. The
 * javax.inject.Singleton scope metadata marks the binding as singleton-scoped, but this factory
 * itself builds a new repository on each get.
 */
package com.belbeno.feature.calling.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CallRepositoryImpl_Factory implements Factory<CallRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public CallRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public CallRepositoryImpl get() {
    // The Firestore instance is taken from the provider at this call, not when the factory is
    // built.
    return newInstance(firestoreProvider.get());
  }

  public static CallRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new CallRepositoryImpl_Factory(firestoreProvider);
  }

  public static CallRepositoryImpl newInstance(FirebaseFirestore firestore) {
    return new CallRepositoryImpl(firestore);
  }
}
