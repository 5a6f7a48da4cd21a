package com.belbeno.core.data.di;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies FirebaseStorage for Dagger by delegating to FirebaseModule.INSTANCE; the factory holds
 * no state, so all callers of create share one instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebaseModule_ProvideFirebaseStorageFactory implements Factory<FirebaseStorage> {
  @Override
  public FirebaseStorage get() {
    return provideFirebaseStorage();
  }

  public static FirebaseModule_ProvideFirebaseStorageFactory create() {
    // Returns the same object every time; no new factory is allocated per binding.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseStorage provideFirebaseStorage() {
    // Rejects a null from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseStorage());
  }

  public static final class InstanceHolder {
    private static final FirebaseModule_ProvideFirebaseStorageFactory INSTANCE = new FirebaseModule_ProvideFirebaseStorageFactory();

    private InstanceHolder() {
    }
  }
}
