/*
 * Hilt module that gives the whole app one shared WebRTCClient, built once with the application
 * context.
 */
package com.belbeno.feature.calling.webrtc

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WebRTCModule {
    @Provides
    @Singleton
    fun provideWebRTCClient(
        @ApplicationContext context: Context
    ): WebRTCClient {
        // The application context suits a singleton that lives as long as the app.
        return WebRTCClient(context)
    }
}
