/*
 * Provides the wallet's payment service and transaction repository to Hilt in the singleton
 * component, so each is built once for the application's lifetime and then shared by every
 * consumer.
 */
package com.belbeno.feature.user.wallet.di

import android.content.Context
import com.belbeno.feature.user.wallet.data.CashfreePaymentService
import com.belbeno.feature.user.wallet.data.TransactionRepository
import com.google.firebase.firestore.FirebaseFirestore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module for Wallet feature dependencies.
 */
@Module
@InstallIn(SingletonComponent::class)
object WalletModule {

    /**
     * The application Context, not an activity's, is passed in, so the long-lived service holds no
     * screen that could leak.
     */
    @Provides
    @Singleton
    fun provideCashfreePaymentService(
        @ApplicationContext context: Context
    ): CashfreePaymentService {
        return CashfreePaymentService(context)
    }

    @Provides
    @Singleton
    fun provideTransactionRepository(
        firestore: FirebaseFirestore
    ): TransactionRepository {
        // FirebaseFirestore must come from another binding in the graph, because this module does
        // not provide one.
        return TransactionRepository(firestore)
    }
}
