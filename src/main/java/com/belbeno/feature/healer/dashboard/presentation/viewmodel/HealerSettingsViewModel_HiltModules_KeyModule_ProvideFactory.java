/*
 * Dagger factory for the String key that places HealerSettingsViewModel in Hilt's view-model key
 * set, as the qualifier names. It keeps no state, so create returns one shared instance, and get
 * just delegates to the static provide.
 */
package com.belbeno.feature.healer.dashboard.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HealerSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HealerSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * If KeyModule.provide returns null, checkNotNullFromProvides throws, so consumers never receive
   * a null key.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HealerSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single instance is built when this holder class is first initialized.
   */
  public static final class InstanceHolder {
    private static final HealerSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealerSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static HealerSettingsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
