package com.belbeno.feature.calling.presentation.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks for calling features.
 */
object PermissionHelper {
    
    val AUDIO_CALL_PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    
    /**
     * Superset of the audio list, so granting video permissions also satisfies the audio check.
     */
    val VIDEO_CALL_PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )
    
    /**
     * Check if audio call permissions are granted
     */
    fun hasAudioPermissions(context: Context): Boolean {
        // True only when every listed permission is granted; an empty list would also return true.
        return AUDIO_CALL_PERMISSIONS.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
    
    /**
     * Check if video call permissions are granted
     */
    fun hasVideoPermissions(context: Context): Boolean {
        return VIDEO_CALL_PERMISSIONS.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
    
    /**
     * Get list of missing audio permissions that need to be requested
     */
    fun getMissingAudioPermissions(context: Context): List<String> {
        return AUDIO_CALL_PERMISSIONS.filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }
    }
    
    /**
     * Get list of missing video permissions that need to be requested
     */
    fun getMissingVideoPermissions(context: Context): List<String> {
        // Keeps declaration order; with audio granted but camera denied this returns just CAMERA,
        // and an empty list means nothing to request.
        return VIDEO_CALL_PERMISSIONS.filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }
    }
}
