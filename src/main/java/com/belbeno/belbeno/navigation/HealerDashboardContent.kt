/*
 * Shows the healer dashboard for a navigation destination and turns its logout action into a full
 * sign-out. On logout it asks the healer online service to stop, stops and clears the local
 * session through SessionManager, then navigates to login. If a user is signed in, it also
 * launches a coroutine that marks the healer offline in Firestore and Realtime Database, removes
 * sessionId and fcmToken from the users document, signs out of Firebase Auth and deletes the
 * messaging token. Navigation does not wait for this remote work, so it finishes after the
 * dashboard is gone.
 */
package com.belbeno.belbeno.navigation

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.belbeno.core.data.session.SessionManager
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardScreen
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

internal class HealerDashboardContent(
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: androidx.navigation.NavBackStackEntry,
    ) {
        // The context is read during composition because LocalContext.current cannot be read
        // inside the onLogout lambda.
        val context = LocalContext.current
        HealerDashboardScreen(
            onLogout = { handleHealerLogout(context, navController) },
        )
    }

    private fun handleHealerLogout(
        context: Context,
        navController: NavHostController,
    ) {
        // The uid is read before any sign-out. When it is null, the remote steps are skipped, but
        // local cleanup and navigation still run.
        val healerId = FirebaseAuth.getInstance().currentUser?.uid
        Log.e("HealerLogout", "Logout started for: $healerId")

        // Healer service band karein
        try {
            // The service is addressed by class name and given a stop action, so the stop only
            // happens if that service handles this action.
            val stopIntent =
                android.content.Intent().apply {
                    setClassName(
                        context.packageName,
                        "com.belbeno.belbeno.service.HealerOnlineService",
                    )
                    action = "com.belbeno.action.STOP_HEALER_SERVICE_MANUAL"
                }
            // From API 26, a service started with startForegroundService must call startForeground
            // soon after, or the platform treats it as an error.
            if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.O
            ) {
                context.startForegroundService(stopIntent)
            } else {
                context.startService(stopIntent)
            }
            Log.e("HealerLogout", "HealerOnlineService stop signal sent")
        } catch (e: Exception) {
            Log.e("HealerLogout", "Failed to stop service: ${e.message}")
        }

        // SessionManager band karein
        SessionManager.stopSessionListener()
        // The local session listener is stopped and the id cleared before any network call, so
        // this happens even offline or with no signed-in user.
        SessionManager.clearLocalSessionId()

        if (healerId != null) {
            healerLogoutScope.launch {
                try {
                    val firestore = FirebaseFirestore.getInstance()
                    val usersRef =
                        firestore
                            .collection("users")
                            .document(healerId)
                    // Step 1: healer ko Firestore aur Realtime DB mein OFFLINE set karo
                    try {
                        val profileRef =
                            firestore
                                .collection("healer_profiles")
                                .document(healerId)
                        // Firestore update fails if the healer_profiles document does not exist.
                        // The Realtime Database write then never runs.
                        profileRef.update(
                            mapOf(
                                "status" to "OFFLINE",
                                "online" to false,
                                "active" to false,
                            ),
                        ).await()

                        // The setValue that follows replaces the whole healer_status node for this
                        // healer, and the server fills in lastActiveAt.
                        Log.e(
                            "HealerLogout",
                            "Healer set to OFFLINE in Firestore",
                        )

                        // Realtime DB mein bhi OFFLINE set karo
                        FirebaseDatabase.getInstance()
                            .getReference("healer_status")
                            .child(healerId)
                            .setValue(
                                mapOf(
                                    "status" to "OFFLINE",
                                    "online" to false,
                                    "lastActiveAt" to ServerValue.TIMESTAMP,
                                ),
                            ).await()

                        Log.e(
                            "HealerLogout",
                            "Healer set to OFFLINE in Realtime DB",
                        )
                    } catch (e: Exception) {
                        // A failure in either offline write lands here, and the session and token
                        // steps still run.
                        Log.e(
                            "HealerLogout",
                            "Failed to set offline: ${e.message}",
                        )
                    }

                    // Step 2: users doc se sessionId clear
                    usersRef.update("sessionId", FieldValue.delete()).await()
                    // The sessionId removal above has no try of its own. If it throws, control
                    // jumps to the outer catch, which skips the fcmToken and token steps but still
                    // signs out.
                    Log.e("HealerLogout", "Session cleared from Firestore")

                    // Step 3: users doc se fcmToken null karo
                    try {
                        // Errors clearing fcmToken are swallowed, so sign-out still follows.
                        usersRef.update("fcmToken", null).await()
                    } catch (e: Exception) {
                    }

                    // Step 4: Firebase Auth sign out
                    kotlinx.coroutines.withContext(
                        kotlinx.coroutines.Dispatchers.Main,
                    ) {
                        // Sign-out comes after the user-document writes, so those writes run while
                        // the user is still authenticated.
                        FirebaseAuth.getInstance().signOut()
                    }

                    // Step 5: FCM token delete
                    try {
                        // The messaging token is deleted after sign-out, and any error is ignored.
                        FirebaseMessaging.getInstance()
                            .deleteToken().await()
                    } catch (e: Exception) {
                    }

                    Log.e("HealerLogout", "Logout complete")
                } catch (e: Exception) {
                    Log.e("HealerLogout", "Logout error: ${e.message}")
                    // Whatever step failed, the user is still signed out of Firebase Auth.
                    kotlinx.coroutines.withContext(
                        kotlinx.coroutines.Dispatchers.Main,
                    ) {
                        FirebaseAuth.getInstance().signOut()
                    }
                }
            }
        }

        navController.navigate("login") {
            // popUpTo(0) with inclusive clears the whole back stack, so Back cannot return to the
            // dashboard.
            popUpTo(0) { inclusive = true }
        }
    }
}
