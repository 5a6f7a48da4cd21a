/*
 * Builds the calling feature's chat, signaling and call repositories and the Realtime Database
 * client for the whole app. Hilt passes the Firebase clients into the provider methods as
 * parameters, with FirebaseDatabase coming from provideFirebaseDatabase. The @Singleton scope
 * means every injection site shares one instance of each.
 */
package com.belbeno.feature.calling.di

import com.belbeno.feature.calling.data.repository.CallRepositoryImpl
import com.belbeno.feature.calling.data.repository.ChatRepositoryImpl
import com.belbeno.feature.calling.data.repository.SignalingRepositoryImpl
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.IChatRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module for calling feature dependencies.
 */
@Module
@InstallIn(SingletonComponent::class)
object CallingModule {

    @Provides
    @Singleton
    fun provideChatRepository(
        firestore: FirebaseFirestore,
        database: FirebaseDatabase
    ): IChatRepository {
        // The chat repository takes Firestore first and the Realtime Database second.
        return ChatRepositoryImpl(firestore, database)
    }

    @Provides
    @Singleton
    fun provideFirebaseDatabase(): FirebaseDatabase {
        // getInstance returns the default Firebase app's database, and the @Singleton scope
        // ensures Hilt calls it only once.
        return FirebaseDatabase.getInstance()
    }

    @Provides
    @Singleton
    fun provideSignalingRepository(
        database: FirebaseDatabase,
        firestore: FirebaseFirestore
    ): ISignalingRepository {
        // Signaling takes the database first, the reverse of the chat repository's argument order.
        return SignalingRepositoryImpl(database, firestore)
    }

    @Provides
    @Singleton
    fun provideCallRepository(
        firestore: FirebaseFirestore
    ): ICallRepository {
        // The call repository depends only on Firestore.
        return CallRepositoryImpl(firestore)
    }
}
