/*
 * Builds AddMoneyViewModel instances for Dagger. It holds one Provider for each constructor
 * dependency, and each call to get asks both providers for a value and passes them to the
 * constructor. The static create and newInstance methods let other generated code build the
 * factory or the view model without going through get.
 */
package com.belbeno.feature.user.home.presentation.viewmodel;

import com.belbeno.core.domain.repository.AuthRepository;
import com.belbeno.feature.user.wallet.data.CashfreePaymentService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddMoneyViewModel_Factory implements Factory<AddMoneyViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CashfreePaymentService> cashfreeServiceProvider;

  public AddMoneyViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<CashfreePaymentService> cashfreeServiceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.cashfreeServiceProvider = cashfreeServiceProvider;
  }

  @Override
  public AddMoneyViewModel get() {
    // The providers are queried on every call, so whether the dependencies are shared or fresh
    // depends on how those providers are bound, not on this factory.
    return newInstance(authRepositoryProvider.get(), cashfreeServiceProvider.get());
  }

  public static AddMoneyViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<CashfreePaymentService> cashfreeServiceProvider) {
    return new AddMoneyViewModel_Factory(authRepositoryProvider, cashfreeServiceProvider);
  }

  public static AddMoneyViewModel newInstance(AuthRepository authRepository,
      CashfreePaymentService cashfreeService) {
    return new AddMoneyViewModel(authRepository, cashfreeService);
  }
}
