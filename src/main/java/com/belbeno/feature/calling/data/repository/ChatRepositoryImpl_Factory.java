/*
 * Supplies ChatRepositoryImpl to Dagger, built from a Firestore provider and a Realtime Database
 * provider. get resolves both providers and hands the values to newInstance, which calls the
 * constructor with Firestore first and the database second. create wraps two providers in a new
 * factory. The binding carries javax.inject.Singleton scope metadata.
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
public final class ChatRepositoryImpl_Factory implements Factory<ChatRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseDatabase> realtimeDbProvider;

  public ChatRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    this.firestoreProvider = firestoreProvider;
    this.realtimeDbProvider = realtimeDbProvider;
  }

  @Override
  public ChatRepositoryImpl get() {
    // Both providers are queried on each get, and this factory keeps no repository of its own.
    return newInstance(firestoreProvider.get(), realtimeDbProvider.get());
  }

  public static ChatRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    return new ChatRepositoryImpl_Factory(firestoreProvider, realtimeDbProvider);
  }

  public static ChatRepositoryImpl newInstance(FirebaseFirestore firestore,
      FirebaseDatabase realtimeDb) {
    return new ChatRepositoryImpl(firestore, realtimeDb);
  }
}
