/*
 * Supplies the String key that registers CallViewModel in Hilt's view-model key set, named by the
 * qualifier metadata, through a single shared factory instance.
 */
package com.belbeno.feature.calling.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, so a missing key fails
    // at lookup instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(CallViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates INSTANCE on first access to instance(), so create() always returns
   * that same object.
   */
  public static final class InstanceHolder {
    private static final CallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static CallViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
