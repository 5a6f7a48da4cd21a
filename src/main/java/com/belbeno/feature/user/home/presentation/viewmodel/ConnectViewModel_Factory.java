/*
 * Builds ConnectViewModel for Dagger from three providers: a healer application repository, an
 * auth repository and a SavedStateHandle. Each get pulls one value from every provider, in that
 * order, and hands them to newInstance, which calls the constructor. Create builds the factory
 * itself from the same three providers.
 */
package com.belbeno.feature.user.home.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.core.domain.repository.HealerApplicationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectViewModel_Factory implements Factory<ConnectViewModel> {
  private final Provider<HealerApplicationRepository> healerRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Stored as a Provider, so the handle is fetched at each get call rather than once when the
   * factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ConnectViewModel_Factory(Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.healerRepositoryProvider = healerRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConnectViewModel get() {
    // The providers are read left to right before the constructor runs, so if any provider throws,
    // no view model is created.
    return newInstance(healerRepositoryProvider.get(), authRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ConnectViewModel_Factory create(
      Provider<HealerApplicationRepository> healerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ConnectViewModel_Factory(healerRepositoryProvider, authRepositoryProvider, savedStateHandleProvider);
  }

  public static ConnectViewModel newInstance(HealerApplicationRepository healerRepository,
      AuthRepository authRepository, SavedStateHandle savedStateHandle) {
    return new ConnectViewModel(healerRepository, authRepository, savedStateHandle);
  }
}
