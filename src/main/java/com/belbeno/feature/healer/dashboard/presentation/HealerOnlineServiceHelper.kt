/*
 * Starts and stops a service in this app's package, naming it by a class-name string. Both methods
 * send an intent through the same version check: on API 26 and above they use
 * startForegroundService, and below that they use startService. Stopping does not call
 * stopService; it sends an intent that carries the manual-stop action. Any exception is caught and
 * logged, so callers never see a failure.
 */
package com.belbeno.feature.healer.dashboard.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Helper object to start/stop the HealerOnlineService
 */
object HealerOnlineServiceHelper {

    /**
     * setClassName pairs this name with the caller's package name, so the service must be declared
     * in that same application package.
     */
    private const val SERVICE_CLASS = "com.belbeno.belbeno.service.HealerOnlineService"
    private const val ACTION_STOP_MANUAL = "com.belbeno.action.STOP_HEALER_SERVICE_MANUAL"

    /**
     * Start the healer online service
     */
    fun start(context: Context) {
        try {
            val intent = Intent().setClassName(context.packageName, SERVICE_CLASS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }

            Log.d("CallTest", "Started HealerOnlineService")
        } catch (e: Exception) {
            Log.e("CallTest", "Failed to start HealerOnlineService", e)
        }
    }

    /**
     * Stop the healer online service by sending it the manual stop action
     */
    fun stop(context: Context) {
        try {
            val intent = Intent().apply {
                setClassName(context.packageName, SERVICE_CLASS)
                action = ACTION_STOP_MANUAL
            }

            // The stop intent also goes through startForegroundService on API 26+, so the platform
            // rule holds here too: the service must call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }

            Log.d("CallTest", "Sent manual stop signal to HealerOnlineService")
        } catch (e: Exception) {
            Log.e("CallTest", "Failed to stop HealerOnlineService", e)
        }
    }
}
