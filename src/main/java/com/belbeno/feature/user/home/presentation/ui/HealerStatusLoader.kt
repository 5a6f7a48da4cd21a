/*
 * Loads the signed-in user's healerStatus from the Firestore users collection into shared Compose
 * state and sets a loading flag while the request runs. With no user, load returns without
 * touching either state. Success, the failure listener and a thrown exception all end with loading
 * set to false, and any missing status becomes "NONE".
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

internal class HealerStatusLoader(
    private val currentUser: FirebaseUser?,
    private val isLoadingStatus: MutableState<Boolean>,
    private val userHealerStatus: MutableState<String>
) {

    fun load() {
        val userId = currentUser?.uid ?: return
        isLoadingStatus.value = true

        try {
            val firestore = FirebaseFirestore.getInstance()
            firestore.collection("users")
                .document(userId)
                .get()
                .addOnSuccessListener { doc: DocumentSnapshot ->
                    onHealerStatusLoaded(userHealerStatus, isLoadingStatus, doc)
                }
                .addOnFailureListener {
                    userHealerStatus.value = "NONE"
                    isLoadingStatus.value = false
                }
        } catch (e: Exception) {
            userHealerStatus.value = "NONE"
            isLoadingStatus.value = false
        }
    }

    companion object {
        fun onHealerStatusLoaded(
            userHealerStatus: MutableState<String>,
            isLoadingStatus: MutableState<Boolean>,
            doc: DocumentSnapshot
        ) {
            // A missing document or field makes getString return null, so both cases fall back to
            // "NONE", the same value used on failure.
            userHealerStatus.value = doc.getString("healerStatus") ?: "NONE"
            isLoadingStatus.value = false
        }
    }
}
