/*
 * Dagger factory for the String key that Hilt's view model key set uses for
 * HealerNotificationsViewModel. It is stateless, so InstanceHolder keeps one shared instance, and
 * get and provide both return the value from HealerNotificationsViewModel_HiltModules.KeyModule.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HealerNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HealerNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    // The check turns a null from KeyModule.provide into a NullPointerException, so the key set
    // never gets a null entry.
    return Preconditions.checkNotNullFromProvides(HealerNotificationsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built once, when this holder class is first initialized on the first create call,
   * and the JVM's class initialization guarantees that happens only once.
   */
  public static final class InstanceHolder {
    private static final HealerNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealerNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static HealerNotificationsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
