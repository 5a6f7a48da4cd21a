/*
 * Hilt module in the singleton component that supplies the default Firebase Auth, Firestore and
 * Storage clients and builds the auth repository from the first two. Each provider is scoped
 * @Singleton, so every injection site in the application component shares one instance.
 * provideAuthRepository receives the same Auth and Firestore objects that the providers above
 * return.
 */
package com.belbeno.core.data.di

import com.belbeno.core.data.repository.AuthRepositoryImpl
import com.belbeno.core.domain.repository.AuthRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Firebase Dependencies
 * 
 * Provides Firebase instances and the auth repository as singletons.
 */
@Module
@InstallIn(SingletonComponent::class)
object FirebaseModule {

    @Provides
    @Singleton
    fun provideFirebaseAuth(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }

    @Provides
    @Singleton
    fun provideFirebaseFirestore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }

    @Provides
    @Singleton
    fun provideFirebaseStorage(): FirebaseStorage {
        return FirebaseStorage.getInstance()
    }
    
    @Provides
    @Singleton
    fun provideAuthRepository(
        firebaseAuth: FirebaseAuth,
        firestore: FirebaseFirestore
    ): AuthRepository {
        return AuthRepositoryImpl(firebaseAuth, firestore)
    }
}
