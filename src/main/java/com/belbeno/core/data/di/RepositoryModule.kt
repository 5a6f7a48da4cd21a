/*
 * Tells Hilt which concrete class to inject wherever HealerApplicationRepository or
 * ReviewRepository is requested. The @Binds methods have no body: Dagger passes an Impl it already
 * knows how to construct straight through as the interface. @Singleton keeps one shared instance
 * per application component.
 */
package com.belbeno.core.data.di

import com.belbeno.core.data.repository.HealerApplicationRepositoryImpl
import com.belbeno.core.data.repository.ReviewRepositoryImpl
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.belbeno.core.domain.repository.ReviewRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Repository Module
 *
 * Binds repository interfaces to their implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindHealerApplicationRepository(
        impl: HealerApplicationRepositoryImpl
    ): HealerApplicationRepository

    @Binds
    @Singleton
    abstract fun bindReviewRepository(
        impl: ReviewRepositoryImpl
    ): ReviewRepository
}
