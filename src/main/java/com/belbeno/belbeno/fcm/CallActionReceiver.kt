/*
 * Reacts to the Accept and Decline buttons of the incoming-call notification. onReceive reads the
 * call details from the intent extras and falls back to the signed-in Firebase user for the healer
 * id. It then cancels the notification and stops the ringtone service before branching on the
 * action. Accept reads the call document from Firestore and opens MainActivity on the
 * incoming-call screen while the call is still live or the read fails; otherwise it deletes the
 * Realtime Database signal. Decline marks a live call REJECTED with an end time and removes its
 * call_signals entry.
 */
package com.belbeno.belbeno.fcm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.service.IncomingCallRingtoneService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Handles Accept/Decline button actions from the incoming call notification
 * 
 * FLOW:
 * - Accept: Opens MainActivity with navigate_to="incoming_call"
 * - Decline: Marks the call REJECTED in Firestore and removes its call signal
 */
class CallActionReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "CallTestAction"
        
        /**
         * onReceive compares intent.action against these two values; any other action still
         * cancels the notification and stops the ringtone, then does nothing else.
         */
        const val ACTION_ACCEPT_CALL = "com.belbeno.ACTION_ACCEPT_CALL"
        const val ACTION_DECLINE_CALL = "com.belbeno.ACTION_DECLINE_CALL"
        
        // Intent extras - using snake_case
        const val EXTRA_CALL_ID = "call_id"
        const val EXTRA_HEALER_ID = "healer_id"
        const val EXTRA_CALLER_NAME = "caller_name"
        const val EXTRA_CALL_TYPE = "call_type"
        const val EXTRA_USER_ID = "user_id"
        
        /**
         * cancelNotification cancels by this id alone, with no tag, so it only clears a
         * notification posted under the same id.
         */
        private const val NOTIFICATION_ID_INCOMING_CALL = 999
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "Received action: ${intent.action}")
        
        val callId = intent.getStringExtra(EXTRA_CALL_ID)
        // These defaults only matter on accept, where they are forwarded to MainActivity unchanged
        // when the extras are absent.
        val callerName = intent.getStringExtra(EXTRA_CALLER_NAME) ?: "Unknown"
        val callType = intent.getStringExtra(EXTRA_CALL_TYPE) ?: "VIDEO"
        val userId = intent.getStringExtra(EXTRA_USER_ID)
        
        // Get healerId from intent or current user
        var healerId = intent.getStringExtra(EXTRA_HEALER_ID)
        // If no user is signed in, healerId stays null; declineCall then returns early, and
        // acceptCall skips removing the signal.
        if (healerId == null) {
            healerId = FirebaseAuth.getInstance().currentUser?.uid
        }
        
        // Always cancel the notification
        cancelNotification(context)
        
        // Stop the ringtone
        stopRingtoneService(context)
        
        // Cleanup has already run by this point, so even an unknown action or a missing callId
        // leaves the notification dismissed and the ringtone stopped.
        when (intent.action) {
            ACTION_ACCEPT_CALL -> {
                Log.d(TAG, "Accepting call: $callId")
                acceptCall(context, callId, callerName, callType, userId, healerId)
            }
            ACTION_DECLINE_CALL -> {
                Log.d(TAG, "Declining call: $callId")
                declineCall(callId, healerId)
            }
        }
    }

    private fun cancelNotification(context: Context) {
        try {
            // A failure here is only logged, so the ringtone is still stopped and the action still
            // handled.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(NOTIFICATION_ID_INCOMING_CALL)
        } catch (e: Exception) {
            Log.e(TAG, "Error canceling notification: ${e.message}")
        }
    }
    
    private fun stopRingtoneService(context: Context) {
        try {
            IncomingCallRingtoneService.stop(context)
            Log.d(TAG, "Ringtone service stopped")
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping ringtone service: ${e.message}")
        }
    }

    private fun acceptCall(
        context: Context, 
        callId: String?, 
        callerName: String, 
        callType: String,
        userId: String?,
        healerId: String?
    ) {
        // On this early return nothing is opened, yet the notification and ringtone are already
        // gone.
        if (callId == null) {
            Log.e(TAG, "Cannot accept call: missing callId")
            return
        }
        
        // Check call status before opening app. goAsync keeps the broadcast, and so the process,
        // alive until the check ends.
        val pendingResult = goAsync()
        // pendingResult is finished in the finally block on every path, which releases the
        // broadcast once the status check and any launch are done.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val firestore = FirebaseFirestore.getInstance()
                val callDoc = firestore.collection("calls").document(callId).get().await()
                val status = callDoc.getString("status")
                
                // A missing document or missing status field gives null, which is not in the list
                // and falls to the else branch. For example, status "ENDED" also lands there and
                // removes call_signals/healerId/callId.
                if (status in listOf("PENDING", "RINGING", "INITIATED")) {
                    // Open MainActivity on the incoming call screen
                    val intent = Intent(context, MainActivity::class.java).apply {
                        // NEW_TASK is required because the receiver's context is not an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        
                        // Pass call info so MainActivity can show incoming call screen
                        putExtra("navigate_to", "incoming_call")
                        putExtra("call_id", callId)
                        putExtra("caller_name", callerName)
                        putExtra("call_type", callType)
                        putExtra("user_id", userId)
                        putExtra("healer_id", healerId)
                        putExtra("is_incoming", true)
                    }
                    context.startActivity(intent)
                    Log.d(TAG, "Opening app for call: $callId")
                } else {
                    Log.d(TAG, "Call $callId already in state: $status - cannot accept")
                    // Remove signal
                    if (healerId != null) {
                        // This delete is not awaited, so pendingResult.finish may run before it
                        // completes.
                        FirebaseDatabase.getInstance()
                            .getReference("call_signals")
                            .child(healerId)
                            .child(callId)
                            .removeValue()
                    }
                }
            } catch (e: Exception) {
                // Any failure of the Firestore read, such as no network, still opens the
                // incoming-call screen with the same extras as the success path.
                Log.e(TAG, "Error checking call status: ${e.message}")
                // Open app anyway
                val intent = Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("navigate_to", "incoming_call")
                    putExtra("call_id", callId)
                    putExtra("caller_name", callerName)
                    putExtra("call_type", callType)
                    putExtra("user_id", userId)
                    putExtra("healer_id", healerId)
                    putExtra("is_incoming", true)
                }
                context.startActivity(intent)
            } finally {
                pendingResult.finish()
            }
        }
    }

    private fun declineCall(callId: String?, healerId: String?) {
        // Both ids are needed because the signal lives at call_signals/healerId/callId.
        if (callId == null || healerId == null) {
            Log.e(TAG, "Cannot decline call: missing callId or healerId")
            return
        }
        
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val firestore = FirebaseFirestore.getInstance()
                val database = FirebaseDatabase.getInstance()
                
                // Check call status first
                val callDoc = firestore.collection("calls").document(callId).get().await()
                val status = callDoc.getString("status")
                
                // Same three live states as acceptCall; only these are overwritten with REJECTED,
                // so a call that is already ended or answered keeps its status.
                if (status in listOf("PENDING", "RINGING", "INITIATED")) {
                    // Update call status to REJECTED
                    firestore.collection("calls").document(callId)
                        .update(
                            mapOf(
                                "status" to "REJECTED",
                                "endedAt" to com.google.firebase.Timestamp.now()
                            )
                        ).await()
                    
                    // Remove from call_signals
                    database.getReference("call_signals")
                        .child(healerId)
                        .child(callId)
                        .removeValue()
                        .await()
                    
                    // Reached only after both the update and the signal delete have completed,
                    // because each is awaited.
                    Log.d(TAG, "Call $callId rejected successfully")
                } else {
                    // No Firestore write here; the signal is still deleted, without awaiting the
                    // result.
                    Log.d(TAG, "Call $callId already in state: $status - not updating")
                    // Still remove signal
                    database.getReference("call_signals")
                        .child(healerId)
                        .child(callId)
                        .removeValue()
                }
            } catch (e: Exception) {
                // If the read or the update throws, the signal delete that follows it in the same
                // try never runs.
                Log.e(TAG, "Error declining call: ${e.message}")
            } finally {
                // Runs after success or failure, ending the goAsync window opened above.
                pendingResult.finish()
            }
        }
    }
}
