package com.belbeno.belbeno.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.belbeno.core.data.session.BlockedState
import com.belbeno.core.data.session.SessionManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Reacts to the user becoming blocked: stops the session, stops the healer service,
 * marks the healer offline and navigates to the blocked screen with an empty back stack.
 *
 * @param context The Android context for stopping services
 * @param navController The NavHostController to use for blocked screen navigation
 * @param userBlocked The current blocked state
 */
@Composable
internal fun BlockedNavigationEffect(
    context: Context,
    navController: NavHostController,
    userBlocked: State<BlockedState>
) {
    val blockedState by userBlocked
    // Keyed on the state, so this reruns on every change; only a Blocked value acts, and a repeat
    // Blocked value does not relaunch it.
    LaunchedEffect(blockedState) {
        val state = blockedState
        if (state is BlockedState.Blocked) {
            Log.e("firebaseNavGraph", "USER BLOCKED - Navigating to blocked screen. Reason: ${state.reason}")

            SessionManager.stopSessionListener()
            SessionManager.resetBlockedFlag()
            SessionManager.clearLocalSessionId()

            try {
                val serviceIntent = Intent().apply {
                    setClassName(context.packageName, "com.belbeno.belbeno.service.HealerOnlineService")
                }
                context.stopService(serviceIntent)
                Log.d("firebaseNavGraph", "HealerOnlineService stop signal sent for blocked user")
            } catch (e: Exception) {
                Log.e("firebaseNavGraph", "Failed to stop HealerOnlineService: ${e.message}")
            }

            // Clear the FCM token and set the healer status to offline for blocked users
            val blockedUid = FirebaseAuth.getInstance().currentUser?.uid
            // With no signed-in user, remote cleanup is skipped but navigation still happens.
            if (blockedUid != null) {
                // Runs in healerLogoutScope, not this effect's coroutine, so the remote writes are
                // not cancelled when navigation or a key change ends the effect.
                healerLogoutScope.launch {
                    try {
                        val db = FirebaseFirestore.getInstance()
                        // If clearing the token fails, the outer catch skips the status writes
                        // too.
                        db.collection("users").document(blockedUid).update("fcmToken", null).await()

                        // A failure here is swallowed so the completion log still runs; a
                        // Firestore failure also skips the Realtime Database write.
                        try {
                            val statusData = mapOf("status" to "OFFLINE", "online" to false, "active" to false)
                            db.collection("healer_profiles").document(blockedUid).update(statusData).await()
                            FirebaseDatabase.getInstance().getReference("healer_status").child(blockedUid)
                                .setValue(mapOf("status" to "OFFLINE", "online" to false, "lastActiveAt" to ServerValue.TIMESTAMP))
                                .await()
                            Log.d("firebaseNavGraph", "Blocked healer set to OFFLINE")
                        } catch (e: Exception) {
                            // Ignored; cleanup continues
                        }
                        Log.d("firebaseNavGraph", "Blocked user cleanup complete")
                    } catch (e: Exception) {
                        Log.e("firebaseNavGraph", "Blocked user cleanup error: ${e.message}")
                    }
                }
            }

            // Navigate to blocked screen with reason as a path segment
            val reasonString = state.reason ?: "none"
            // Encoding keeps a reason with "/" as one path segment; spaces become "%20".
            val encodedReason = Uri.encode(reasonString)
            navController.navigate("blocked/$encodedReason") {
                // Popping to 0 inclusive empties the whole back stack, so Back cannot leave the
                // blocked screen.
                popUpTo(0) {
                    inclusive = true
                }
            }
        }
    }
}
