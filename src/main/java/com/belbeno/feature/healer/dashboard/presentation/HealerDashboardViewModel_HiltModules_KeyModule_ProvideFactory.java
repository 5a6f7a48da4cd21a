/*
 * Stateless Dagger factory that supplies the String from
 * HealerDashboardViewModel_HiltModules.KeyModule.provide() under Hilt's HiltViewModelMap.KeySet
 * qualifier. create() always returns the one instance kept in InstanceHolder. Both get() and
 * provide() end in checkNotNullFromProvides, so a null from the module becomes a
 * NullPointerException.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HealerDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HealerDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HealerDashboardViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * InstanceHolder is initialized lazily by the JVM on the first instance() call, which creates
     * this single instance without explicit locking.
     */
    private static final HealerDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealerDashboardViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static HealerDashboardViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
