/*
 * Provides the String key under which AllReviewsViewModel joins Hilt's view-model key set. Both
 * get and provide return KeyModule.provide() wrapped in checkNotNullFromProvides, which throws if
 * that value is null. Create returns a single shared instance.
 */
package com.belbeno.feature.user.home.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AllReviewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllReviewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AllReviewsViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * Held in a nested class, so it is built on the first use of create.
     */
    private static final AllReviewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllReviewsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
