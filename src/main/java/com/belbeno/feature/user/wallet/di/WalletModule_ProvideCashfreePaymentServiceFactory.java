/*
 * Dagger factory for the wallet's payment service. get() takes a Context from the injected
 * provider, which the qualifier metadata marks as the application context, and passes it to
 * WalletModule's provider method. The Singleton scope in the metadata is applied by the component
 * that uses this factory: the factory keeps no instance and calls the module on every get().
 */
package com.belbeno.feature.user.wallet.di;

import android.content.Context;
import com.belbeno.feature.user.wallet.data.CashfreePaymentService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class WalletModule_ProvideCashfreePaymentServiceFactory implements Factory<CashfreePaymentService> {
  private final Provider<Context> contextProvider;

  public WalletModule_ProvideCashfreePaymentServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CashfreePaymentService get() {
    return provideCashfreePaymentService(contextProvider.get());
  }

  public static WalletModule_ProvideCashfreePaymentServiceFactory create(
      Provider<Context> contextProvider) {
    return new WalletModule_ProvideCashfreePaymentServiceFactory(contextProvider);
  }

  public static CashfreePaymentService provideCashfreePaymentService(Context context) {
    // If the module method returns null, this throws, so a null never enters the graph.
    return Preconditions.checkNotNullFromProvides(WalletModule.INSTANCE.provideCashfreePaymentService(context));
  }
}
