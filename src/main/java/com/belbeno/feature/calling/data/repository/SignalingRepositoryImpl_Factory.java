/*
 * Supplies SignalingRepositoryImpl to Dagger from a Realtime Database provider and a Firestore
 * provider. get resolves both and passes them to newInstance, which calls the constructor with the
 * database first and Firestore second. create wraps two providers in a new factory. The binding
 * carries javax.inject.Singleton scope metadata.
 */
package com.belbeno.feature.calling.data.repository;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SignalingRepositoryImpl_Factory implements Factory<SignalingRepositoryImpl> {
  private final Provider<FirebaseDatabase> databaseProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public SignalingRepositoryImpl_Factory(Provider<FirebaseDatabase> databaseProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.databaseProvider = databaseProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public SignalingRepositoryImpl get() {
    // Each get reads both providers again and builds a new repository, so any sharing comes from
    // how Dagger scopes this binding.
    return newInstance(databaseProvider.get(), firestoreProvider.get());
  }

  public static SignalingRepositoryImpl_Factory create(
      Provider<FirebaseDatabase> databaseProvider, Provider<FirebaseFirestore> firestoreProvider) {
    return new SignalingRepositoryImpl_Factory(databaseProvider, firestoreProvider);
  }

  /**
   * Argument order is database then Firestore, matching the constructor, so passing them the other
   * way round does not compile.
   */
  public static SignalingRepositoryImpl newInstance(FirebaseDatabase database,
      FirebaseFirestore firestore) {
    return new SignalingRepositoryImpl(database, firestore);
  }
}
