/*
 * Dagger factory for TransactionRepository. get() resolves the FirebaseFirestore provider when it
 * is called, not when the factory is built, and passes that instance to WalletModule's provider
 * method. The empty qualifier metadata means an unqualified FirebaseFirestore binding is used. The
 * Singleton scope is left to the component, because this class caches nothing.
 */
package com.belbeno.feature.user.wallet.di;

import com.belbeno.feature.user.wallet.data.TransactionRepository;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WalletModule_ProvideTransactionRepositoryFactory implements Factory<TransactionRepository> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public WalletModule_ProvideTransactionRepositoryFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public TransactionRepository get() {
    return provideTransactionRepository(firestoreProvider.get());
  }

  public static WalletModule_ProvideTransactionRepositoryFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new WalletModule_ProvideTransactionRepositoryFactory(firestoreProvider);
  }

  /**
   * Can be called without a factory instance. A null from the module throws here instead of being
   * returned.
   */
  public static TransactionRepository provideTransactionRepository(FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(WalletModule.INSTANCE.provideTransactionRepository(firestore));
  }
}
