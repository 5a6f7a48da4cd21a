package com.belbeno.belbeno

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Application class annotated with @HiltAndroidApp.
 * This triggers Hilt's code generation.
 */
@HiltAndroidApp(Application::class)
class BelbeNoApp : Hilt_BelbeNoApp() {

    override fun onCreate() {
        // Hilt sets up the application's components inside super.onCreate(), so it must run first.
        super.onCreate()
    }
}
