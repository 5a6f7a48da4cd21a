/*
 * Logs whether a WebRTC EGL context was supplied, at error level when it is null and at debug
 * level otherwise; nothing else changes.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import org.webrtc.EglBase

/**
 * Helper: EGL Context validation
 */
suspend fun eglContextCheck(eglContext: EglBase.Context?) {
    if (eglContext == null) {
        Log.e("CallTest", " [ActiveVideo] EGL context is NULL - video won't work!")
    } else {
        Log.d("CallTest", " [ActiveVideo] EGL context available")
    }
}
