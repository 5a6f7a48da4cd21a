/*
 * Supplies the string key that enters EditHealerProfileViewModel into Hilt's view-model key set,
 * as the qualifier names. get forwards to provide, which reads the key from the KeyModule and
 * passes it through checkNotNullFromProvides, which throws instead of returning null.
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
public final class EditHealerProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditHealerProfileViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditHealerProfileViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single stateless factory that create returns each time.
   */
  public static final class InstanceHolder {
    private static final EditHealerProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditHealerProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
