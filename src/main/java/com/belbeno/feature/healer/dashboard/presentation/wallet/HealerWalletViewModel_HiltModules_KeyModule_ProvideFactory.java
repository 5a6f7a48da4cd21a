/*
 * Stateless Dagger factory that yields the String key under which HealerWalletViewModel appears in
 * Hilt's view-model key set. create returns one shared instance, and both get and the static
 * provide end in KeyModule.provide.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HealerWalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HealerWalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // A null result from KeyModule.provide makes the precondition throw instead of letting null
    // into the graph.
    return Preconditions.checkNotNullFromProvides(HealerWalletViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The singleton is created when this holder class is first initialized.
   */
  public static final class InstanceHolder {
    private static final HealerWalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealerWalletViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static HealerWalletViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
