/*
 * Dagger factory that wraps the FirebaseFirestore from firestoreProvider in a NotificationService.
 * Each get() constructs a fresh service because the factory holds none. The Singleton scope
 * recorded in @ScopeMetadata therefore has to be enforced by whatever holds the factory.
 */
package com.belbeno.feature.healer.dashboard.data;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NotificationService_Factory implements Factory<NotificationService> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public NotificationService_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public NotificationService get() {
    return newInstance(firestoreProvider.get());
  }

  public static NotificationService_Factory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new NotificationService_Factory(firestoreProvider);
  }

  public static NotificationService newInstance(FirebaseFirestore firestore) {
    return new NotificationService(firestore);
  }
}
