/*
 * Creates AuthCheckViewModel instances, each built from an AuthRepository taken from the injected
 * provider.
 */
package com.belbeno.feature.auth.presentation.authcheck;

import com.belbeno.core.domain.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthCheckViewModel_Factory implements Factory<AuthCheckViewModel> {
    private final Provider<AuthRepository> authRepositoryProvider;

    public AuthCheckViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public AuthCheckViewModel get() {
        return newInstance(this.authRepositoryProvider.get());
    }

    /**
     * Static helpers let callers build the factory or the view model without a constructor call.
     */
    public static AuthCheckViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
        return new AuthCheckViewModel_Factory(authRepositoryProvider);
    }

    public static AuthCheckViewModel newInstance(AuthRepository authRepository) {
        return new AuthCheckViewModel(authRepository);
    }
}
