/*
 * Provides HealerProfileViewModel's entry in Hilt's view-model key set as a string taken from the
 * KeyModule. The factory holds no state, so create always returns the one instance from
 * InstanceHolder and get simply forwards to provide.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HealerProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HealerProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module yields null, so callers never receive a null
    // key.
    return Preconditions.checkNotNullFromProvides(HealerProfileViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final HealerProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealerProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
