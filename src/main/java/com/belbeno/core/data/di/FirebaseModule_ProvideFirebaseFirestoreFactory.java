package com.belbeno.core.data.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dependency-free Dagger factory for FirebaseFirestore; create always returns the single holder
 * instance, and get runs FirebaseModule.INSTANCE.provideFirebaseFirestore each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebaseModule_ProvideFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
  @Override
  public FirebaseFirestore get() {
    return provideFirebaseFirestore();
  }

  public static FirebaseModule_ProvideFirebaseFirestoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseFirestore provideFirebaseFirestore() {
    // A null from the module becomes a NullPointerException here instead of a null passed on to
    // whatever is injected.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseFirestore());
  }

  public static final class InstanceHolder {
    /**
     * Built once, on first access, by JVM class initialization, which runs at most once.
     */
    private static final FirebaseModule_ProvideFirebaseFirestoreFactory INSTANCE = new FirebaseModule_ProvideFirebaseFirestoreFactory();

    private InstanceHolder() {
    }
  }
}
