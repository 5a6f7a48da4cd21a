/*
 * Provides the String key that registers SessionHistoryViewModel in Hilt's view-model key set. The
 * factory holds no state. create always returns the one instance from InstanceHolder, and get just
 * calls provide.
 */
package com.belbeno.feature.calling.presentation.history;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SessionHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SessionHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // A null from the module makes checkNotNullFromProvides throw, so null is never handed to
    // injection.
    return Preconditions.checkNotNullFromProvides(SessionHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded only when create first runs. The JVM initializes INSTANCE once.
   */
  public static final class InstanceHolder {
    private static final SessionHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionHistoryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static SessionHistoryViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
