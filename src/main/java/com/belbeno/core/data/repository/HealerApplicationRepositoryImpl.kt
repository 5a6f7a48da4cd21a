/*
 * Reads and writes healer applications, healer profiles and user records in Firestore. One-shot
 * calls are wrapped in Result, and profiles are also exposed as live flows. Submitting an
 * application marks the user PENDING. Reviewing it copies the status onto the user and, on
 * APPROVED, creates a profile with default pricing and availability if none exists; the later
 * update methods then edit that profile field by field. The two live flows build HealerWithUser
 * values by joining each profile with the user document of the same id. They share userCache and
 * nullUserIds for as long as this singleton lives, so a user loaded by one flow is served from
 * memory by the other.
 */
package com.belbeno.core.data.repository

import android.util.Log
import com.belbeno.core.domain.model.AvailabilitySettings
import com.belbeno.core.domain.model.ConnectionPricing
import com.belbeno.core.domain.model.HealerApplication
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.model.User
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * One instance is shared, so userCache, nullUserIds and snapshotVersion persist across every flow
 * collection and every caller for the life of the process.
 */
@Singleton
class HealerApplicationRepositoryImpl @Inject constructor(
    internal val firestore: FirebaseFirestore
) : HealerApplicationRepository {

    companion object {
        /**
         * A profile document and a user document use the same id, the healer's user id, which is
         * how the join code finds one from the other.
         */
        private const val HEALER_APPLICATIONS = "healer_applications"
        private const val HEALER_PROFILES = "healer_profiles"
        private const val USERS = "users"
        /**
         * Used only by the two live flows; the update methods log under the literal "HealerRepo"
         * instead.
         */
        private const val TAG = "HealerRealtimeTest"
    }

    // OPTIMIZATION: Cache users by ID to avoid repeated lookups
    internal val userCache = ConcurrentHashMap<String, User>()
    /**
     * Ids whose user document was read but mapped to null. The list flow skips these on every
     * later snapshot without reading them again, so such a healer stays out of its results while
     * this instance lives. The single-healer flow only adds to this set and never reads it.
     */
    internal val nullUserIds = ConcurrentHashMap.newKeySet<String>()

    // Counts the snapshots received by the real-time healer flow
    internal val snapshotVersion = AtomicLong(0)

    /**
     * An empty id lets Firestore generate a new document id, while a non-empty id overwrites the
     * document at that id. Either way the saved copy is forced to PENDING with the current time,
     * whatever status the caller passed.
     */
    override suspend fun submitApplication(application: HealerApplication): Result<String> {
        return try {
            val docRef = if (application.id.isEmpty()) {
                firestore.collection(HEALER_APPLICATIONS).document()
            } else {
                firestore.collection(HEALER_APPLICATIONS).document(application.id)
            }

            val appToSave = application.copy(
                id = docRef.id,
                status = "PENDING",
                submittedAt = System.currentTimeMillis()
            )
            // The application is written before the user's healerStatus is changed. If the
            // following update fails, for example because the user document does not exist, the
            // result is a failure while this application stays saved.
            docRef.set(appToSave).await()

            // Update user's healer status
            firestore.collection(USERS).document(application.userId)
                .update(
                    mapOf(
                        "healerStatus" to "PENDING",
                        "updatedAt" to System.currentTimeMillis()
                    )
                ).await()

            // Returns the id actually used, which is the generated one when the input id was
            // empty.
            Result.success(docRef.id)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getApplicationByUserId(userId: String): Result<HealerApplication?> {
        return try {
            // With no ordering and limit(1), a user with several applications gets only one of
            // them back, not necessarily the newest. No match yields success(null) rather than a
            // failure.
            val result = firestore.collection(HEALER_APPLICATIONS)
                .whereEqualTo("userId", userId)
                .limit(1)
                .get()
                .await()

            val application = result.documents.firstOrNull()?.toObject(HealerApplication::class.java)
            Result.success(application)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun hasPendingApplication(userId: String): Result<Boolean> {
        return try {
            // True as soon as one PENDING application exists for the user; limit(1) keeps the read
            // to a single document.
            val result = firestore.collection(HEALER_APPLICATIONS)
                .whereEqualTo("userId", userId)
                .whereEqualTo("status", "PENDING")
                .limit(1)
                .get()
                .await()
            Result.success(!result.isEmpty)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getAllHealers(): Result<List<HealerProfile>> {
        return try {
            // Reads every profile document in one query with no user data; documents that do not
            // map are dropped rather than failing the call.
            val result = firestore.collection(HEALER_PROFILES)
                .get()
                .await()

            val healers = result.documents.mapNotNull { doc ->
                doc.toObject(HealerProfile::class.java)
            }
            Result.success(healers)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetches all healers together with their user data, skipping healers whose user
     * data is missing or fails to load.
     */
    override suspend fun getAllHealersWithUserData(): Result<List<HealerWithUser>> {
        // Only the profile query can make the whole call fail; errors on individual user reads are
        // swallowed below.
        return try {
            // Get all healer profiles
            val healerProfiles = firestore.collection(HEALER_PROFILES)
                .get()
                .await()
                .documents
                .mapNotNull { it.toObject(HealerProfile::class.java) }

            // Fetch each healer's user data one after another
            val healersWithUser = healerProfiles.map { profile ->
                try {
                    // Each healer costs one awaited user read, run one after another, so n healers
                    // mean n+1 round trips. userCache is neither read nor filled here.
                    val user = firestore.collection(USERS).document(profile.id)
                        .get()
                        .await()
                        .toObject(User::class.java)

                    if (user != null) {
                        HealerWithUser(
                            userId = profile.id,
                            name = user.name ?: "",
                            photo = user.photo ?: "",
                            email = user.email ?: "",
                            specialization = profile.specialization,
                            experience = profile.experience,
                            qualification = profile.qualification,
                            languages = profile.languages,
                            bio = profile.bio,
                            pricing = profile.pricing,
                            availability = profile.availability,
                            status = profile.status,
                            currentCallId = profile.currentCallId,
                            active = profile.active,
                            ratePerMinute = profile.ratePerMinute,
                            rating = profile.rating,
                            totalSessions = profile.totalSessions,
                            totalMinutes = profile.totalMinutes,
                            totalEarnings = profile.totalEarnings,
                            videoCallCount = profile.videoCallCount,
                            audioCallCount = profile.audioCallCount,
                            chatSessionCount = profile.chatSessionCount
                        )
                    } else null
                } catch (e: Exception) {
                    // A failed user read drops only this healer. For example, 10 profiles with one
                    // read throwing and one user missing yield a list of 8.
                    null
                }
            }.filterNotNull()

            Result.success(healersWithUser)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Real-time healer flow that serves healers with cached user data first and
     * fetches the missing users in the background.
     */
    override fun getAllHealersWithUserDataFlow(): Flow<List<HealerWithUser>> = callbackFlow {
        Log.d(TAG, "=== STARTING real-time healer flow ===")
        val flowStartTime = System.currentTimeMillis()

        // The listener covers the whole collection, so a change to any one profile re-runs the
        // join below for all profiles.
        val query = firestore.collection(HEALER_PROFILES)

        // Version of the newest snapshot seen by this flow
        val latestVersion = AtomicLong(0)

        // trySend never suspends. If the channel cannot accept a list, that list is not delivered,
        // so a slow collector may miss intermediate lists.
        val listener = query.addSnapshotListener { snapshot, error ->
            val snapshotReceivedTime = System.currentTimeMillis()

            // A listener error is only logged; the flow stays open and emits nothing for it.
            if (error != null) {
                Log.e(TAG, "ERROR in healer snapshot: ${error.message}")
                return@addSnapshotListener
            }

            if (snapshot == null) {
                Log.w(TAG, "Snapshot is null, emitting empty list")
                trySend(emptyList())
                return@addSnapshotListener
            }

            // Increment the snapshot version for this snapshot
            val currentVersion = snapshotVersion.incrementAndGet()
            // snapshotVersion is shared by all flows on this singleton, while latestVersion
            // belongs to this flow. One flow may therefore see versions 1 then 3 if another flow
            // took 2. The checks below compare only against this flow's own value, so the gaps do
            // not matter.
            latestVersion.set(currentVersion)

            val healerProfiles = snapshot.documents.mapNotNull { doc ->
                doc.toObject(HealerProfile::class.java)
            }

            val isFromCache = snapshot.metadata.isFromCache
            Log.d(TAG, "Snapshot v${currentVersion}: ${healerProfiles.size} healers | fromCache: $isFromCache")

            // An empty collection emits an empty list at once and starts no fetch.
            if (healerProfiles.isEmpty()) {
                trySend(emptyList())
                return@addSnapshotListener
            }

            // FAST PATH: Try to serve from cache entirely
            val fromCache = mutableListOf<HealerWithUser>()
            val needFetch = mutableListOf<HealerProfile>()

            // Each profile lands in at most one list: fromCache when its user is cached, needFetch
            // when its id is unknown, and neither when its id is in nullUserIds.
            healerProfiles.forEach { profile ->
                val cachedUser = userCache[profile.id]
                if (cachedUser != null) {
                    fromCache.add(createHealerWithUser(profile, cachedUser))
                } else {
                    if (!nullUserIds.contains(profile.id)) {
                        needFetch.add(profile)
                    }
                }
            }

            Log.d(TAG, "v${currentVersion}: cached=${fromCache.size}, needFetch=${needFetch.size}")

            // Example: 5 profiles that are all cached emit 5 immediately and start no job. If
            // every profile is in nullUserIds, both lists are empty, so this branch is skipped;
            // the job below then runs with nothing to fetch and emits an empty list.
            if (fromCache.isNotEmpty() && needFetch.isEmpty()) {
                val elapsed = System.currentTimeMillis() - snapshotReceivedTime
                Log.d(TAG, "EMIT v${currentVersion}: ${fromCache.size} healers | all cached | ${elapsed}ms")
                trySend(fromCache.toList())
                return@addSnapshotListener
            }

            // Example: 3 cached and 2 unknown emit the 3 now and up to 5 after the fetch. With
            // none cached, nothing is emitted until the job finishes.
            if (fromCache.isNotEmpty()) {
                val elapsed = System.currentTimeMillis() - snapshotReceivedTime
                Log.d(TAG, "PARTIAL EMIT v${currentVersion}: ${fromCache.size} healers (cached) | ${elapsed}ms")
                trySend(fromCache.toList())
            }

            // SLOW PATH: Fetch missing users
            launch(Dispatchers.IO) {
                try {
                    // The single outer async wraps one inner async per missing user, so the reads
                    // run concurrently. The outer list always has exactly one element, and flatten
                    // turns it back into one entry per needFetch profile, in needFetch order.
                    val fetchResults = listOf(
                        async {
                            needFetch.map { profile ->
                                async detail@ {
                                    // Each read settles to either the id and profile pair or null.
                                    // A successful read caches the user; a document that maps to
                                    // null marks the id in nullUserIds. A read that throws returns
                                    // null without marking, so that id is fetched again on the
                                    // next snapshot.
                                    try {
                                        val userDoc = firestore.collection(USERS).document(profile.id).get().await()
                                        val user = userDoc.toObject(User::class.java)
                                        if (user != null) {
                                            userCache[profile.id] = user
                                            Pair(profile.id, profile)
                                        } else {
                                            nullUserIds.add(profile.id)
                                            null
                                        }
                                    } catch (e: Exception) {
                                        null
                                    }
                                }
                            }.awaitAll()
                        }
                    ).awaitAll().flatten()

                    val allHealers = mutableListOf<HealerWithUser>()
                    allHealers.addAll(fromCache)

                    // The user is looked up again in userCache rather than taken from the fetch
                    // result. It was stored just above, and nothing in this class removes entries,
                    // so each pair finds its user.
                    fetchResults.filterNotNull().forEach { (_, profile) ->
                        val user = userCache[profile.id]
                        if (user != null) {
                            allHealers.add(createHealerWithUser(profile, user))
                        }
                    }

                    val elapsed = System.currentTimeMillis() - snapshotReceivedTime
                    Log.d(TAG, "EMIT v${currentVersion}: ${allHealers.size} healers | elapsed=${elapsed}ms")
                    // Order is cached healers first, then fetched ones in needFetch order, not the
                    // snapshot's document order. A job emits only if no newer snapshot has
                    // arrived in this flow since it started.
                    if (latestVersion.get() == currentVersion) trySend(allHealers)

                } catch (e: Exception) {
                    Log.e(TAG, "ERROR fetching users for v${currentVersion}: ${e.message}")
                    // When the whole job throws, the cached part is sent again, under the same
                    // newest-snapshot check as the normal emit.
                    if (latestVersion.get() == currentVersion) trySend(fromCache.toList())
                }
            }
        }

        // Removing the listener stops new snapshots; jobs still in flight are cancelled along with
        // the flow's scope.
        awaitClose {
            val totalTime = System.currentTimeMillis() - flowStartTime
            Log.d(TAG, "=== STOPPING real-time healer flow === (ran for ${totalTime}ms)")
            listener.remove()
        }
    }

    /**
     * Shared by both flows. Null user name, photo and email become empty strings, and every other
     * listed field comes from the profile, so a cached user plus a new profile snapshot yields the
     * updated healer without a read. Profile fields not listed here, such as payment details, are
     * not carried into the result.
     */
    internal fun createHealerWithUser(profile: HealerProfile, user: User): HealerWithUser {
        return HealerWithUser(
            userId = profile.id,
            name = user.name ?: "",
            photo = user.photo ?: "",
            email = user.email ?: "",
            specialization = profile.specialization,
            experience = profile.experience,
            qualification = profile.qualification,
            languages = profile.languages,
            bio = profile.bio,
            pricing = profile.pricing,
            availability = profile.availability,
            status = profile.status,
            currentCallId = profile.currentCallId,
            active = profile.active,
            ratePerMinute = profile.ratePerMinute,
            rating = profile.rating,
            totalSessions = profile.totalSessions,
            totalMinutes = profile.totalMinutes,
            totalEarnings = profile.totalEarnings,
            videoCallCount = profile.videoCallCount,
            audioCallCount = profile.audioCallCount,
            chatSessionCount = profile.chatSessionCount
        )
    }

    /**
     * Real-time flow of a single healer with user data.
     */
    override fun getHealerWithUserDataFlow(healerId: String): Flow<HealerWithUser?> = callbackFlow {
        Log.d(TAG, "=== STARTING single healer flow for: $healerId ===")

        // Listens to one profile document, and each change re-joins it with the user, which keeps
        // status and pricing live for that healer.
        val listener = firestore.collection(HEALER_PROFILES)
            .document(healerId)
            .addSnapshotListener { healerSnapshot, error ->
                if (error != null) {
                    Log.e(TAG, "ERROR in single healer snapshot: ${error.message}")
                    return@addSnapshotListener
                }

                // A missing or deleted profile emits null, and so does a document that does not
                // map.
                if (healerSnapshot == null || !healerSnapshot.exists()) {
                    Log.w(TAG, "Healer not found: $healerId")
                    trySend(null)
                    return@addSnapshotListener
                }

                val profile = healerSnapshot.toObject(HealerProfile::class.java)
                if (profile == null) {
                    trySend(null)
                    return@addSnapshotListener
                }

                // Check user cache first
                val cachedUser = userCache[profile.id]
                // A cached user answers at once with no read, so changes to the user document made
                // after caching are not seen by this flow.
                if (cachedUser != null) {
                    Log.d(TAG, "Healer $healerId served from user cache")
                    trySend(createHealerWithUser(profile, cachedUser))
                    return@addSnapshotListener
                }

                // Fetch user
                launch(Dispatchers.IO) {
                    try {
                        val userSnapshot = firestore.collection(USERS)
                            .document(profile.id)
                            .get()
                            .await()

                        val user = userSnapshot.toObject(User::class.java)
                        if (user != null) {
                            userCache[profile.id] = user
                            trySend(createHealerWithUser(profile, user))
                        } else {
                            nullUserIds.add(profile.id)
                            // A missing user emits null and records the id, which the list flow
                            // then skips.
                            trySend(null)
                        }
                    } catch (e: Exception) {
                        // A failed read is only logged, so the collector keeps whatever it last
                        // received.
                        Log.e(TAG, "ERROR fetching user for healer $healerId: ${e.message}")
                    }
                }
            }

        awaitClose {
            Log.d(TAG, "=== STOPPING single healer flow ===")
            listener.remove()
        }
    }

    override suspend fun getHealerProfile(userId: String): Result<HealerProfile?> {
        return try {
            // Reads the profile stored at the user's id; a missing document succeeds with null.
            val result = firestore.collection(HEALER_PROFILES)
                .document(userId)
                .get()
                .await()
            Result.success(result.toObject(HealerProfile::class.java))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateApplicationStatus(
        applicationId: String,
        status: String,
        rejectionReason: String?
    ): Result<Unit> {
        // Order matters. The status is updated first, then the application is read back to learn
        // its user, and only then are the profile and user written. Firestore's update fails on a
        // missing document, so an unknown application id returns failure before anything else is
        // written.
        return try {
            val updates = mutableMapOf<String, Any>(
                "status" to status,
                "reviewedAt" to System.currentTimeMillis()
            )
            // A null reason leaves any earlier rejectionReason in place rather than clearing it.
            rejectionReason?.let { updates["rejectionReason"] = it }

            firestore.collection(HEALER_APPLICATIONS)
                .document(applicationId)
                .update(updates)
                .await()

            val application = firestore.collection(HEALER_APPLICATIONS)
                .document(applicationId)
                .get()
                .await()
                .toObject(HealerApplication::class.java)

            // If the stored application does not map, the status change stays on the application,
            // but nothing on the user or profile changes.
            if (application != null) {
                val userUpdates = mutableMapOf<String, Any>(
                    "healerStatus" to status,
                    "updatedAt" to System.currentTimeMillis()
                )

                // Any status other than APPROVED only copies the status onto the user; the healer
                // flag is neither set nor cleared.
                if (status == "APPROVED") {
                    userUpdates["healer"] = true

                    // Example: BANK_ACCOUNT becomes BANK, and anything else, including null or an
                    // unknown value, becomes UPI. These are the two values
                    // updateHealerPaymentDetails recognises.
                    val paymentMethodForProfile = when (application.paymentMethod) {
                        "BANK_ACCOUNT" -> "BANK"
                        "UPI" -> "UPI"
                        else -> "UPI"
                    }

                    // The new profile starts OFFLINE and inactive with no specialization, and
                    // bankName is filled from the application's branchName.
                    val healerProfile = HealerProfile(
                        id = application.userId,
                        applicationId = application.id,
                        specialization = emptyList(),
                        experience = 0,
                        qualification = "",
                        languages = listOf("Hindi", "English"),
                        bio = application.bio,
                        pricing = ConnectionPricing(20, 10, 10),
                        availability = AvailabilitySettings(true, true, true),
                        status = "OFFLINE",
                        currentCallId = null,
                        active = false,
                        ratePerMinute = 30,
                        rating = 0.0,
                        paymentMethod = paymentMethodForProfile,
                        upiId = application.upiId,
                        upiHolderName = application.upiHolderName,
                        bankAccountNumber = application.accountNumber,
                        bankIfscCode = application.ifscCode,
                        bankAccountHolderName = application.accountHolderName,
                        bankName = application.branchName,
                        createdAt = System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis()
                    )

                    // The defaults above are written only when no profile exists at this id, so
                    // approving again keeps pricing, stats and availability.
                    val existingProfile = firestore.collection(HEALER_PROFILES)
                        .document(application.userId)
                        .get()
                        .await()
                    // Only this existence check decides. An existing profile is left exactly as it
                    // was, including its payment details, even if the application carries
                    // different ones.
                    if (!existingProfile.exists()) {
                        firestore.collection(HEALER_PROFILES)
                            .document(application.userId)
                            .set(healerProfile)
                            .await()
                    }
                }

                // This update fails if the user document is missing. By then the application
                // status and any new profile are already written, and the call returns failure.
                firestore.collection(USERS).document(application.userId)
                    .update(userUpdates)
                    .await()
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateHealerAvailability(
        userId: String,
        availability: AvailabilitySettings
    ): Result<Unit> {
        return try {
            // Writing a map value replaces the whole availability field with these three keys, so
            // any other key stored under availability is removed.
            firestore.collection(HEALER_PROFILES)
                .document(userId)
                .update(
                    mapOf(
                        "availability" to mapOf(
                            "videoCallEnabled" to availability.videoCallEnabled,
                            "audioCallEnabled" to availability.audioCallEnabled,
                            "chatEnabled" to availability.chatEnabled
                        )
                    )
                )
                .await()
            Log.d("HealerRepo", "Updated availability for healer $userId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("HealerRepo", "Error updating healer availability", e)
            Result.failure(e)
        }
    }

    override suspend fun updateHealerOnlineStatus(
        userId: String,
        isOnline: Boolean
    ): Result<Unit> {
        return try {
            // Sets only active and lastActiveAt; status, online and currentCallId are left
            // unchanged, unlike updateHealerStatus.
            firestore.collection(HEALER_PROFILES)
                .document(userId)
                .update(
                    mapOf(
                        "active" to isOnline,
                        "lastActiveAt" to System.currentTimeMillis()
                    )
                )
                .await()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateHealerPaymentDetails(
        userId: String,
        paymentMethod: String,
        upiId: String?,
        upiHolderName: String?,
        bankAccountNumber: String?,
        bankIfscCode: String?,
        bankAccountHolderName: String?,
        bankName: String?
    ): Result<Unit> {
        return try {
            // Typed Any?, but the cases below only ever add non-null strings.
            val updates = mutableMapOf<String, Any?>(
                "paymentMethod" to paymentMethod
            )

            // Only the chosen method's fields are written, with null inputs stored as empty
            // strings, and the other method's stored fields are kept. Any other paymentMethod
            // string writes only paymentMethod itself.
            when (paymentMethod) {
                "UPI" -> {
                    updates["upiId"] = upiId ?: ""
                    updates["upiHolderName"] = upiHolderName ?: ""
                }
                "BANK" -> {
                    updates["bankAccountNumber"] = bankAccountNumber ?: ""
                    updates["bankIfscCode"] = bankIfscCode ?: ""
                    updates["bankAccountHolderName"] = bankAccountHolderName ?: ""
                    updates["bankName"] = bankName ?: ""
                }
            }

            firestore.collection(HEALER_PROFILES)
                .document(userId)
                .update(updates)
                .await()
            Log.d("HealerRepo", "Updated payment details for healer $userId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("HealerRepo", "Error updating payment details", e)
            Result.failure(e)
        }
    }

    override suspend fun updateHealerPricing(
        userId: String,
        pricing: ConnectionPricing
    ): Result<Unit> {
        return try {
            // ratePerMinute is kept equal to the audio rate, so a pricing with audio rate 15
            // writes 15 to both pricing.audioCallRate and ratePerMinute.
            firestore.collection(HEALER_PROFILES)
                .document(userId)
                .update(
                    mapOf(
                        "pricing" to mapOf(
                            "videoChatRate" to pricing.videoChatRate,
                            "audioCallRate" to pricing.audioCallRate,
                            "chatRate" to pricing.chatRate
                        ),
                        "ratePerMinute" to pricing.audioCallRate
                    )
                )
                .await()
            Log.d("HealerRepo", "Updated pricing for healer $userId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("HealerRepo", "Error updating healer pricing", e)
            Result.failure(e)
        }
    }

    override suspend fun updateHealerProfessionalInfo(
        userId: String,
        languages: List<String>,
        specializations: List<String>,
        experience: Int,
        qualification: String,
        bio: String
    ): Result<Unit> {
        return try {
            // All five fields are overwritten together, so empty lists or a blank bio passed in
            // replace the stored values.
            firestore.collection(HEALER_PROFILES)
                .document(userId)
                .update(
                    mapOf(
                        "languages" to languages,
                        "specialization" to specializations,
                        "experience" to experience,
                        "qualification" to qualification,
                        "bio" to bio
                    )
                )
                .await()
            Log.d("HealerRepo", "Updated professional info for healer $userId with bio")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("HealerRepo", "Error updating professional info", e)
            Result.failure(e)
        }
    }

    override suspend fun updateHealerStatus(
        userId: String,
        status: String,
        callId: String?
    ): Result<Unit> {
        return try {
            // Typed Any? because currentCallId may be written as null, which clears it in the
            // stored document.
            val updates = mutableMapOf<String, Any?>(
                "status" to status,
                "lastActiveAt" to System.currentTimeMillis()
            )

            // An unrecognised status leaves active and online unchanged and still updates status
            // and lastActiveAt.
            when (status) {
                "ONLINE" -> {
                    updates["active"] = true
                }
                "OFFLINE" -> {
                    updates["active"] = false
                    updates["currentCallId"] = null
                }
                "ON_CALL" -> {
                    updates["active"] = true
                    updates["currentCallId"] = callId
                }
            }
            // online is written only when the status branch set active, and then it always equals
            // active.
            updates["active"]?.let { updates["online"] = it }

            // Example traces: OFFLINE with callId c1 ends with currentCallId c1, because an
            // explicit callId overrides the clearing above. ON_CALL with a null callId writes null
            // from the when. An unrecognised status with a null callId clears currentCallId.
            if (callId != null) {
                updates["currentCallId"] = callId
            } else if (status != "ON_CALL") {
                updates["currentCallId"] = null
            }

            // update fails if no profile exists at this id, so statuses can only be set for
            // healers that have been approved.
            firestore.collection(HEALER_PROFILES)
                .document(userId)
                .update(updates)
                .await()

            Log.d("HealerRepo", "Updated healer $userId status to $status")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("HealerRepo", "Error updating healer status", e)
            Result.failure(e)
        }
    }
}
