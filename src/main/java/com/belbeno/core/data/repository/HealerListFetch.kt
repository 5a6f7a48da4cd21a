/*
 * Looks up the user document for each healer profile that is not yet cached, merges the results
 * with the cached entries and sends one combined list into the producer. The repository's shared
 * snapshotVersion counter decides whether the work is still current. It is compared before each
 * Firestore read and once more before sending, so a fetch started for an older snapshot stops
 * without emitting.
 */
package com.belbeno.core.data.repository

import android.util.Log

import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.model.User

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.tasks.await

internal suspend fun ProducerScope<List<HealerWithUser>>.fetchHealersAndEmit(
    repository: HealerApplicationRepositoryImpl,
    profilesToFetch: List<HealerProfile>,
    currentVersion: Long,
    cachedHealers: List<HealerWithUser>,
    snapshotStartTime: Long
) {
    val fetchedHealers = mutableListOf<HealerWithUser>()

    // Reads run one at a time. For example, with currentVersion 3, if the counter reads 4 while
    // the second profile is pending, the loop returns and nothing is sent.
    for (profile in profilesToFetch) {
        // Check if newer snapshot arrived during fetch
        if (repository.snapshotVersion.get() != currentVersion) {
            Log.d("HealerRealtimeTest", "v$currentVersion discarded - newer snapshot v${repository.snapshotVersion.get()} arrived")
            return
        }

        try {
            val userDoc = repository.firestore.collection("users")
                .document(profile.id)
                .get()
                .await()
            val user = userDoc.toObject(User::class.java)
            if (user != null) {
                repository.userCache[profile.id] = user
                fetchedHealers.add(repository.createHealerWithUser(profile, user))
            } else {
                repository.nullUserIds.add(profile.id)
                Log.w("HealerRealtimeTest", "User not found for healer: ${profile.id}")
            }
        } catch (e: Exception) {
            Log.e("HealerRealtimeTest", "Failed to get user ${profile.id}: ${e.message}")
        }
    }

    // Final version check before emitting
    if (repository.snapshotVersion.get() != currentVersion) {
        Log.d("HealerRealtimeTest", "v$currentVersion discarded before emit - newer snapshot v${repository.snapshotVersion.get()}")
        return
    }

    // Cached entries come first, followed by newly fetched ones in profile order. An empty
    // profilesToFetch emits the cached list unchanged.
    val allHealers = cachedHealers + fetchedHealers
    val updateLatency = System.currentTimeMillis() - snapshotStartTime

    Log.d("HealerRealtimeTest", "EMIT v$currentVersion: ${allHealers.size} healers | fetched=${fetchedHealers.size} | ${updateLatency}ms")

    trySend(allHealers)
}
