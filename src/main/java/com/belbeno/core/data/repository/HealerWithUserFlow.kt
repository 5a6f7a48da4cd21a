/*
 * Streams one healer joined with its user record. A Firestore snapshot listener on the
 * healer_profiles document triggers a one-off read of the matching users document. Each listener
 * event ends in a single send of either a combined HealerWithUser or null. Null stands for a
 * listener error, a missing profile, a missing user or a failed user read, so collectors see
 * absence and failure the same way. The producer stays suspended in awaitClose until the channel
 * closes, and only then is the listener detached.
 */
package com.belbeno.core.data.repository

import android.util.Log

import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.model.User

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<HealerWithUser?>.collectHealerWithUser(
    repository: HealerApplicationRepositoryImpl,
    healerId: String
) {
    val healerRef = repository.firestore.collection("healer_profiles").document(healerId)
    val listener = healerRef.addSnapshotListener { snapshot, error ->
        if (error != null) {
            Log.e("HealerRepo", "Error listening to healer $healerId", error)
            trySend(null)
            return@addSnapshotListener
        }

        // A snapshot of a document that does not exist converts to null, so a deleted profile also
        // produces null.
        val healerProfile = snapshot?.toObject(HealerProfile::class.java) ?: run {
            trySend(null)
            return@addSnapshotListener
        }

        // Now get the user profile
        repository.firestore.collection("users").document(healerId).get()
            .addOnSuccessListener { userSnapshot ->
                val user = userSnapshot.toObject(User::class.java)
                if (user != null) {
                    // Name, photo and email fall back to empty strings when absent. Every other
                    // field comes straight from the profile, and userId is taken from the
                    // profile's id rather than from healerId.
                    trySend(HealerWithUser(
                        userId = healerProfile.id,
                        name = user.name ?: "",
                        photo = user.photo ?: "",
                        email = user.email ?: "",
                        specialization = healerProfile.specialization,
                        experience = healerProfile.experience,
                        qualification = healerProfile.qualification,
                        languages = healerProfile.languages,
                        bio = healerProfile.bio,
                        pricing = healerProfile.pricing,
                        availability = healerProfile.availability,
                        status = healerProfile.status,
                        currentCallId = healerProfile.currentCallId,
                        ratePerMinute = healerProfile.ratePerMinute,
                        active = healerProfile.active,
                        rating = healerProfile.rating,
                        totalSessions = healerProfile.totalSessions,
                        totalMinutes = healerProfile.totalMinutes,
                        totalEarnings = healerProfile.totalEarnings,
                        videoCallCount = healerProfile.videoCallCount,
                        audioCallCount = healerProfile.audioCallCount,
                        chatSessionCount = healerProfile.chatSessionCount
                    ))
                } else {
                    trySend(null)
                }
            }
            .addOnFailureListener { e ->
                Log.e("HealerRepo", "Error fetching user data", e)
                trySend(null)
            }
    }
    // Suspends until the collector cancels or the channel closes, then removes the Firestore
    // listener so that no later events are sent.
    awaitClose { listener.remove() }
}
