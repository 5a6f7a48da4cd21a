package com.belbeno.feature.calling.presentation.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.os.Build
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Utility for playing call ringtones.
 *
 * - Incoming calls: custom ringtone if one is saved, otherwise the system default ringtone, in loop mode.
 * - Outgoing calls: Telephone ringback tone (ToneGenerator).
 */
object RingtonePlayer {
    private const val TAG = "CallTest"
    private const val RINGTONE_SERVICE_CLASS = "com.belbeno.belbeno.service.IncomingCallRingtoneService"
    private const val OUTGOING_CALL_SERVICE_CLASS = "com.belbeno.belbeno.service.OutgoingCallRingingService"
    private const val ACTION_START_RINGING = "com.belbeno.START_RINGING"
    private const val ACTION_START_OUTGOING_RINGING = "com.belbeno.START_OUTGOING_RINGING"
    private const val ACTION_STOP_RINGING = "com.belbeno.STOP_RINGING"

    /**
     * Every play and start path calls stop() first, so at most one of mediaPlayer or toneGenerator
     * is live at a time.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var toneGenerator: ToneGenerator? = null
    private val ringbackScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default,
    )
    private var ringbackJob: Job? = null

    /**
     * A ringback counts as playing for as long as the generator exists, including the silent gaps
     * between tones.
     */
    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true || toneGenerator != null

    /**
     * Plays the incoming call ringtone.
     * Uses the saved custom ringtone if present, otherwise the system default ringtone, in loop.
     *
     * @param context Application context.
     */
    fun playIncomingRingtone(context: Context) {
        try {
            // Stop any existing ringtone
            stop()

            // Prefer the custom ringtone, fall back to the system default
            val customRingtoneUri = RingtonePreferences.getCustomRingtoneUri(context)
            // customRingtoneUri is null when the saved file is missing or empty, so the system
            // default is used.
            val ringtoneUri = customRingtoneUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

            // Create MediaPlayer with ringtone audio attributes
            MediaPlayer().also { mediaPlayer = it }.apply {
                // Audio attributes have to be set before prepare(), or the ringtone usage will not
                // apply to this player.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build(),
                )

                setDataSource(context, ringtoneUri)
                isLooping = true // Loop until stopped
                // prepare() is synchronous and blocks the calling thread until the source is
                // ready.
                prepare()
                start()
            }

            Log.d(TAG, " Incoming ringtone started (${if (customRingtoneUri != null) "Custom" else "Default"})")
        } catch (e: Exception) {
            Log.e(TAG, " Error playing incoming ringtone: ${e.message}", e)

            // Fall back to the default ringtone
            tryPlayDefaultRingtone(context)
        }
    }

    /**
     * Internal helper to play default ringtone
     */
    private fun tryPlayDefaultRingtone(context: Context) {
        try {
            // Cleanup if needed
            if (mediaPlayer != null) {
                // A half-built player may throw on release; the error is ignored so the retry can
                // still go ahead.
                try {
                    mediaPlayer?.release()
                } catch (e: Exception) {
                    // Ignore
                }
                mediaPlayer = null
            }

            val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            MediaPlayer().also { mediaPlayer = it }.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build(),
                )
                setDataSource(context, defaultUri)
                isLooping = true
                prepare()
                start()
            }
            Log.d(TAG, " Fallback to default ringtone")
        } catch (e: Exception) {
            Log.e(TAG, " Failed to play default ringtone too: ${e.message}")
            // After both attempts fail, no player is held, so isPlaying reports false.
            runCatching { mediaPlayer?.release() }
            mediaPlayer = null
        }
    }

    /**
     * Plays the outgoing call ringback (Telephony-style) on STREAM_VOICE_CALL.
     *
     * @param context Application context.
     */
    fun playOutgoingRingback(context: Context) {
        try {
            stop()

            // TONE_SUP_RINGTONE is the ringback tone, played on STREAM_VOICE_CALL
            val toneType = android.media.ToneGenerator.TONE_SUP_RINGTONE
            // The volume is on ToneGenerator's 0–100 scale.
            toneGenerator = android.media.ToneGenerator(
                android.media.AudioManager.STREAM_VOICE_CALL,
                80,
            )

            // The cadence is a 1 s tone followed by 3 s of silence, which repeats every 4 s until
            // cancelled.
            ringbackJob = ringbackScope.launch {
                try {
                    while (isActive) {
                        // The generator is re-read on every cycle, so once stop() has cleared it
                        // the safe call skips the tone.
                        synchronized(RingtonePlayer) { toneGenerator?.startTone(toneType, 1000) }
                        delay(1000)
                        delay(3000)
                    }
                } catch (e: Exception) {
                    // Cancelling from stop() surfaces as a CancellationException thrown out of
                    // delay() and is caught here, so this line is also logged on normal stops.
                    Log.e(TAG, " Ringback tone interrupted: ${e.message}")
                }
            }

            Log.d(TAG, " Outgoing ringback tone started")
        } catch (e: Exception) {
            Log.e(TAG, " Error playing outgoing ringback: ${e.message}", e)
        }
    }

    /**
     * Stops the currently playing ringtone/tone.
     */
    fun stop() {
        try {
            // The job is cancelled before the generator is released so the loop stops issuing new
            // tones first.
            ringbackJob?.cancel()
            ringbackJob = null

            synchronized(this) {
                toneGenerator?.apply {
                    stopTone()
                    release()
                }
                toneGenerator = null
            }

            mediaPlayer?.apply {
                // stop() is only called while playing, because MediaPlayer throws
                // IllegalStateException when stopped from some states.
                if (isPlaying) {
                    stop()
                }
                release()
            }
            mediaPlayer = null

            Log.d(TAG, " Ringtone/tone stopped")
        } catch (e: Exception) {
            Log.e(TAG, " Error stopping ringtone: ${e.message}", e)
            // References are dropped even when release threw, so the next play starts from an
            // empty state.
            ringbackJob = null
            toneGenerator = null
            mediaPlayer = null
        }
    }

    /**
     * Starts the outgoing call ringback via the outgoing call service.
     */
    fun startOutgoingCallService(
        context: Context,
        healerName: String,
        callId: String,
        userId: String,
        healerId: String,
        callType: String,
    ) {
        try {
            // Local tones are cleared because the service produces the ringback itself.
            stop()

            val intent = Intent().apply {
                // The service is addressed by class-name string inside this package, so this name
                // must match the declared service.
                component = ComponentName(context.packageName, OUTGOING_CALL_SERVICE_CLASS)
                action = ACTION_START_OUTGOING_RINGING
                putExtra("healer_name", healerName)
                putExtra("call_id", callId)
                putExtra("user_id", userId)
                putExtra("healer_id", healerId)
                putExtra("call_type", callType)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a service started this way must call startForeground promptly or the
                // system stops it.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }

            Log.d(TAG, " Outgoing call service started for: $healerName")
        } catch (e: Exception) {
            Log.e(TAG, " Error starting outgoing call service: ${e.message}", e)
        }
    }

    /**
     * Stops the outgoing call ringback service.
     */
    fun stopOutgoingCallService(context: Context) {
        try {
            val stopIntent = Intent().apply {
                component = ComponentName(context.packageName, OUTGOING_CALL_SERVICE_CLASS)
            }
            // stopService returns false when the service was not running, which is not treated as
            // an error.
            val ok = context.stopService(stopIntent)
            if (ok) {
                Log.d(TAG, " Outgoing call service stopped")
            }
        } catch (e: Exception) {
            Log.e(TAG, " Error stopping outgoing call service: ${e.message}")
        }
        // This sits outside the try, so local playback is stopped even if stopping the service
        // threw.
        stop()
    }

    /**
     * Starts the incoming call ringtone service.
     *
     * @param context Application context.
     * @param callerName Name of the caller.
     * @param callId Call ID.
     * @param healerId Healer ID.
     * @param userId User ID, optional.
     * @param callType Call type, optional.
     */
    fun startIncomingRingtoneService(
        context: Context,
        callerName: String,
        callId: String,
        healerId: String,
        userId: String? = null,
        callType: String? = null,
    ) {
        try {
            // Clear any previous local tones
            stop()

            // The custom ringtone URI is sent as a string extra and is left out when no usable
            // file exists.
            val customRingtoneUri = RingtonePreferences.getCustomRingtoneUri(context)

            val intent = Intent().apply {
                component = ComponentName(context.packageName, RINGTONE_SERVICE_CLASS)
                action = ACTION_START_RINGING
                putExtra("caller_name", callerName)
                putExtra("call_id", callId)
                putExtra("healer_id", healerId)
                // Optional extras are only added when they are non-null, so the service sees them
                // as absent rather than null.
                userId?.let { putExtra("user_id", it) }
                callType?.let { putExtra("call_type", it) }
                customRingtoneUri?.let { putExtra("custom_ringtone_uri", it.toString()) }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }

            Log.d(TAG, " Incoming ringtone service started for: $callerName")
        } catch (e: Exception) {
            Log.e(TAG, " Error starting ringtone service: ${e.message}", e)
            // Fall back to local playback if the service fails
            playIncomingRingtone(context)
        }
    }

    /**
     * Stops the ringtone service.
     *
     * @param context Application context.
     */
    fun stopIncomingRingtoneService(context: Context) {
        try {
            // Stop the service
            val stopIntent = Intent().apply {
                component = ComponentName(context.packageName, RINGTONE_SERVICE_CLASS)
            }
            val ok = context.stopService(stopIntent)
            if (ok) {
                Log.d(TAG, " Incoming ringtone service stopped")
            }
        } catch (e: Exception) {
            Log.e(TAG, " Error stopping ringtone service: ${e.message}")
        }

        // Also stop local playback
        stop()
    }
}
