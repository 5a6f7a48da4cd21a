/*
 * Stateless Dagger factory that supplies the String returned by
 * BecomeHealerViewModel_HiltModules.KeyModule.provide(), bound under Hilt's
 * HiltViewModelMap.KeySet qualifier. create() hands out one shared instance from InstanceHolder.
 * get() delegates to the static provide(), which throws a NullPointerException rather than
 * returning null.
 */
package com.belbeno.feature.healer.application.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BecomeHealerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BecomeHealerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BecomeHealerViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * Java initializes InstanceHolder, and so creates this instance, only on the first call to
     * instance(); no locking is needed.
     */
    private static final BecomeHealerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BecomeHealerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static BecomeHealerViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
