/*
 * Signs the current Firebase user out. Local session tracking is stopped and cleared at once. A
 * coroutine on a process-wide IO scope then removes the user's sessionId and fcmToken from their
 * Firestore user document, signs out on the main thread and deletes the device messaging token.
 * The scope sits in the companion object, so this work is not tied to the ViewModel's lifetime.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.belbeno.core.data.session.SessionManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

@HiltViewModel
class LogoutViewModel @Inject constructor(
    private val firebaseAuth: FirebaseAuth
) : ViewModel() {

    fun logout() {
        val currentUser = firebaseAuth.currentUser
        val uid = currentUser?.uid

        Log.d("firebaseLogout", "Logout started for: $uid")

        // With no signed-in user there is no document to update, so only the local session steps
        // and signOut run.
        if (uid == null) {
            SessionManager.stopSessionListener()
            SessionManager.clearLocalSessionId()
            firebaseAuth.signOut()
            return
        }

        // ✅ 1. Stop session listener FIRST
        SessionManager.stopSessionListener()
        // ✅ 2. Clear local session ID
        SessionManager.clearLocalSessionId()

        // ✅ 3. Clear Firestore in separate scope
        // that will NOT be cancelled even if
        // ViewModel is cleared after logout
        logoutScope.launch {
            // signOut comes after the sessionId delete, so that write is made while the user is
            // still signed in.
            try {
                val userRef = FirebaseFirestore
                    .getInstance()
                    .collection("users")
                    .document(uid)

                // Clear session ID from Firestore
                userRef.update(
                    "sessionId",
                    FieldValue.delete()
                ).await()

                Log.d("firebaseLogout",
                    "Session cleared from Firestore")

                // Clear fcmToken
                try {
                    // A failure here is swallowed so that sign-out and token deletion still
                    // follow.
                    userRef.update("fcmToken", null).await()
                } catch (e: Exception) {
                    // ignore
                }

                // ✅ 4. Sign out from Firebase
                withContext(Dispatchers.Main) {
                    firebaseAuth.signOut()
                }

                // ✅ 5. Delete FCM token device-level
                try {
                    // The device token deletion runs after signOut and has its own catch, so its
                    // failure never reaches the outer handler.
                    FirebaseMessaging.getInstance()
                        .deleteToken()
                        .await()
                } catch (e: Exception) {
                    // ignore
                }

                Log.d("firebaseLogout", "Logout complete")

            } catch (e: Exception) {
                // Reached when the sessionId delete fails, which skips the fcmToken and
                // device-token steps, but signOut still runs.
                Log.e("firebaseLogout",
                    "Logout error: ${e.message}")
                // Still sign out even if Firestore fails
                withContext(Dispatchers.Main) {
                    firebaseAuth.signOut()
                }
            }
        }
    }

    companion object {
        private const val TAG = "firebaseLogout"

        // ✅ Separate scope for logout
        // that survives ViewModel clearing
        private val logoutScope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO
        )
    }
}
