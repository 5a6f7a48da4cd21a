/*
 * Factory for the WalletViewModel key string placed in Hilt's HiltViewModelMap.KeySet set; get and
 * the static provide both hand back the constant from WalletViewModel_HiltModules.KeyModule.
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
public final class WalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {

    /**
     * Initialization-on-demand holder: the single stateless INSTANCE comes into being on create's
     * first call and is reused afterwards.
     */
    public static final class InstanceHolder {
        private static final WalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public String get() {
        return provide();
    }

    public static WalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Callable without an instance; Dagger's check turns a null from KeyModule into an immediate
     * failure.
     */
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(WalletViewModel_HiltModules.KeyModule.provide());
    }
}
