/*
 * Dagger factory that builds ImageUploadRepository from a Context and a FirebaseStorage, each
 * drawn from its own provider.
 */
package com.belbeno.core.data.repository;

import android.content.Context;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier means the Context provider supplies the application context
 * rather than an activity's.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ImageUploadRepository_Factory implements Factory<ImageUploadRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseStorage> storageProvider;

  public ImageUploadRepository_Factory(Provider<Context> contextProvider,
      Provider<FirebaseStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ImageUploadRepository get() {
    // Both providers are queried on every call, so get returns a fresh repository each time;
    // single-instance reuse comes from the component's Singleton scoping.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static ImageUploadRepository_Factory create(Provider<Context> contextProvider,
      Provider<FirebaseStorage> storageProvider) {
    return new ImageUploadRepository_Factory(contextProvider, storageProvider);
  }

  /**
   * Direct construction path taking ready instances instead of providers.
   */
  public static ImageUploadRepository newInstance(Context context, FirebaseStorage storage) {
    return new ImageUploadRepository(context, storage);
  }
}
