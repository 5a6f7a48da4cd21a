/*
 * Relays WebRTC call setup between two clients through Firebase Realtime Database. One side writes
 * a call signal into the callee's queue. Offers, answers, ICE candidates, status, camera state and
 * gifts then go under per-call nodes, and the other side reads them back through callbackFlow
 * observers. Each write is a suspend call that awaits the Firebase task and turns any exception
 * into Result.failure. Each observer attaches a listener, converts snapshots into domain objects
 * and detaches the listener when the collector stops. The status node is written by several
 * methods, each replacing the whole node, so the last write wins; Firestore is touched only by the
 * blocking emergency end path.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.repository.CallSignal
import com.belbeno.feature.calling.domain.repository.CallStatusUpdate
import com.belbeno.feature.calling.domain.repository.GiftNotification
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import com.belbeno.feature.calling.domain.repository.IceCandidate
import com.belbeno.feature.calling.domain.repository.WebRTCAnswer
import com.belbeno.feature.calling.domain.repository.WebRTCOffer
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 *  Signaling Repository Implementation
 * Uses Firebase Realtime Database for WebRTC signaling
 *
 * Database Structure:
 * /webrtc_offers/{callId} -> {sdp, from, timestamp}
 * /webrtc_answers/{callId} -> {sdp, from, timestamp}
 * /webrtc_ice_candidates/{callId}/{pushId} -> {candidate, sdpMid, sdpMLineIndex, from, timestamp}
 * /call_status/{callId} -> {status, endedBy, timestamp}
 * /call_signals/{healerId}/{callId} -> {callId, userId, healerId, callType, timestamp, userName?, userPhoto?}
 * /camera_state/{callId}/{participantId} -> {isCameraOff, timestamp}
 * /gifts/{callId}/{pushId} -> {giftId, giftName, giftTokens, timestamp}
 *
 */
@Singleton
class SignalingRepositoryImpl @Inject constructor(
    val database: FirebaseDatabase,
    private val firestore: FirebaseFirestore  // Used for the emergency end call Firestore update
) : ISignalingRepository {

    /**
     * Path segments for the top-level Realtime Database nodes. cancelDisconnectHandler and
     * setupDisconnectHandler spell out "call_status" literally, which is the same path as
     * NODE_STATUS, and the gift methods use the literal "gifts".
     */
    companion object {
        /**
         * Every log line in this class goes under this one tag, so filtering on it shows the whole
         * signaling sequence in order.
         */
        private const val TAG = "CallTest"
        private const val NODE_OFFERS = "webrtc_offers"
        private const val NODE_ANSWERS = "webrtc_answers"
        private const val NODE_ICE = "webrtc_ice_candidates"
        private const val NODE_STATUS = "call_status"
        private const val NODE_SIGNALS = "call_signals"
        private const val NODE_CAMERA_STATE = "camera_state"
    }

    /**
     *  Send call signal to healer
     */
    override suspend fun sendCallSignal(
        callId: String,
        userId: String,
        healerId: String,
        callType: ConnectionType,
        userName: String?,
        userPhoto: String?
    ): Result<Unit> {
        // The signal lives at call_signals/{healerId}/{callId}, so the healer's
        // observeIncomingCalls sees it. Writing again with the same callId replaces the earlier
        // entry rather than adding a second one.
        return try {
            // 1. Send call signal to healer's queue (single write)
            val signalRef = database.getReference(NODE_SIGNALS)
                .child(healerId)
                .child(callId)

            // The map is typed Any, not Any?, so optional fields cannot be stored as null; they
            // are added below only when present and are otherwise simply absent from the node.
            // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with its
            // own epoch milliseconds.
            val signalData = mutableMapOf<String, Any>(
                "callId" to callId,
                "userId" to userId,
                "healerId" to healerId,
                "callType" to callType.name,
                "timestamp" to ServerValue.TIMESTAMP
            )
            
            // Add optional fields
            userName?.let { signalData["userName"] = it }
            userPhoto?.let { signalData["userPhoto"] = it }
            
            // await() suspends until the server acknowledges the write. A rejected write, for
            // example one refused by security rules, throws and becomes Result.failure below.
            signalRef.setValue(signalData).await()

            Log.d(TAG, " Sent call signal: $callId | User: $userName ($userId) → Healer: $healerId | Type: ${callType.name}")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error sending call signal: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     *  Observe incoming call signals (for healer)
     */
    override fun observeIncomingCalls(healerId: String): Flow<List<CallSignal>> = callbackFlow {
        // The listener covers the healer's whole queue, so every change to any signal under it
        // delivers the full set of children again and the list is rebuilt from scratch each time.
        val signalsRef = database.getReference(NODE_SIGNALS).child(healerId)

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {
                    val signals = mutableListOf<CallSignal>()

                    // A child missing callId, userId, healerId or callType comes back null from
                    // parseCallSignal and is left out, so one malformed entry does not hide the
                    // others. An empty or absent queue emits an empty list.
                    for (signalSnapshot in snapshot.children) {
                        val signal = parseCallSignal(signalSnapshot)
                        signal?.let { signals.add(it) }
                    }

                    // Sort by timestamp (newest first)
                    signals.sortByDescending { it.timestamp }

                    Log.d(TAG, "📞 Incoming calls: ${signals.size}")
                    // trySend does not suspend inside the Firebase callback; if the channel cannot
                    // accept the value, it is not delivered.
                    trySend(signals)
                } catch (e: Exception) {
                    // When parsing throws, nothing is emitted for this snapshot and the collector
                    // keeps the previous list.
                    Log.e(TAG, "Error parsing call signals", e)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "Signal observation cancelled: ${error.message}")
                // Closing with the DatabaseError's exception ends the flow with that error for the
                // collector; no retry happens here.
                close(error.toException())
            }
        }

        // Listen for changes
        signalsRef.addValueEventListener(listener)

        // awaitClose keeps the producer alive until the collector cancels, and only then removes
        // the listener; callbackFlow requires this call.
        awaitClose {
            signalsRef.removeEventListener(listener)
        }
    }

    /**
     *  Remove call signal (after accepting or rejecting)
     */
    override suspend fun removeCallSignal(healerId: String, callId: String): Result<Unit> {
        // Deleting the child makes the healer's observeIncomingCalls emit a list without this
        // call. Removing a path that holds no data completes without error in Realtime Database.
        return try {
            database.getReference(NODE_SIGNALS)
                .child(healerId)
                .child(callId)
                .removeValue()
                .await()

            Log.d(TAG, " Removed call signal $callId from healer $healerId queue")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.d(TAG, " Error removing call signal: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     *  Send SDP offer to Realtime Database
     */
    override suspend fun sendOffer(callId: String, sdp: String, from: String): Result<Unit> {
        // One offer per call: setValue on webrtc_offers/{callId} replaces any earlier offer, and
        // observeOffer on the other side is notified of the new value.
        return try {
            val offerData = mapOf(
                "sdp" to sdp,
                "from" to from,
                "timestamp" to ServerValue.TIMESTAMP
            )

            database.getReference(NODE_OFFERS)
                .child(callId)
                .setValue(offerData)
                .await()

            Log.d(TAG, "Sent WebRTC offer for call: $callId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending offer", e)
            Result.failure(e)
        }
    }

    /**
     *  Send SDP answer to Realtime Database
     */
    override suspend fun sendAnswer(callId: String, sdp: String, from: String): Result<Unit> {
        // Same shape and overwrite rule as sendOffer, but under webrtc_answers, so the offer and
        // answer for one call never overwrite each other.
        return try {
            val answerData = mapOf(
                "sdp" to sdp,
                "from" to from,
                "timestamp" to ServerValue.TIMESTAMP
            )

            database.getReference(NODE_ANSWERS)
                .child(callId)
                .setValue(answerData)
                .await()

            Log.d(TAG, "Sent WebRTC answer for call: $callId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending answer", e)
            Result.failure(e)
        }
    }

    /**
     *  Send ICE candidate to Realtime Database
     */
    override suspend fun sendIceCandidate(
        callId: String,
        candidate: String,
        sdpMid: String,
        sdpMLineIndex: Int,
        from: String
    ): Result<Unit> {
        // Unlike offer and answer, candidates accumulate: push() creates a new uniquely keyed
        // child on each call. Both peers write into the same webrtc_ice_candidates/{callId} list,
        // told apart only by from.
        return try {
            val iceData = mapOf(
                "candidate" to candidate,
                "sdpMid" to sdpMid,
                "sdpMLineIndex" to sdpMLineIndex,
                "from" to from,
                "timestamp" to ServerValue.TIMESTAMP
            )

            database.getReference(NODE_ICE)
                .child(callId)
                .push()
                .setValue(iceData)
                .await()

            Log.d(TAG, "Sent ICE candidate for call: $callId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending ICE candidate", e)
            Result.failure(e)
        }
    }

    /**
     *  Observe SDP offer from Realtime Database
     */
    override fun observeOffer(callId: String): Flow<WebRTCOffer?> = callbackFlow {
        // A ValueEventListener reports the current value at once and then each change, so a
        // collector that subscribes after the offer was written still receives it.
        val offerRef = database.getReference(NODE_OFFERS).child(callId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {
                    val sdp = snapshot.child("sdp").getValue(String::class.java)
                    val from = snapshot.child("from").getValue(String::class.java) ?: ""
                    // When the timestamp field cannot be read as a Long, the local clock is used
                    // in its place below.
                    val timestamp = snapshot.child("timestamp").getValue(Long::class.java)

                    if (sdp != null) {
                        val offer = WebRTCOffer(
                            sdp = sdp,
                            from = from,
                            timestamp = timestamp ?: System.currentTimeMillis()
                        )
                        trySend(offer)
                        Log.d(TAG, "📥 Received WebRTC offer for call: $callId")
                    } else {
                        // null means no offer is stored, either not yet written or already
                        // removed, as cleanupSignaling does; collectors receive null before the
                        // first real offer if they subscribe early.
                        trySend(null)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing offer", e)
                    // A parse failure is also reported as null, so a collector cannot tell a
                    // broken offer from a missing one.
                    trySend(null)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "Offer observation cancelled: ${error.message}")
                close(error.toException())
            }
        }

        offerRef.addValueEventListener(listener)
        awaitClose { offerRef.removeEventListener(listener) }
    }

    /**
     *  Observe SDP answer from Realtime Database
     */
    override fun observeAnswer(callId: String): Flow<WebRTCAnswer?> = callbackFlow {
        // Mirrors observeOffer on the answers node: the current answer is delivered on
        // subscription, later writes replace it, and absence or a parse error emits null.
        val answerRef = database.getReference(NODE_ANSWERS).child(callId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {
                    val sdp = snapshot.child("sdp").getValue(String::class.java)
                    val from = snapshot.child("from").getValue(String::class.java) ?: ""
                    val timestamp = snapshot.child("timestamp").getValue(Long::class.java)

                    if (sdp != null) {
                        val answer = WebRTCAnswer(
                            sdp = sdp,
                            from = from,
                            timestamp = timestamp ?: System.currentTimeMillis()
                        )
                        trySend(answer)
                        Log.d(TAG, "📥 Received WebRTC answer for call: $callId")
                    } else {
                        trySend(null)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing answer", e)
                    trySend(null)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "Answer observation cancelled: ${error.message}")
                close(error.toException())
            }
        }

        answerRef.addValueEventListener(listener)
        awaitClose { answerRef.removeEventListener(listener) }
    }

    /**
     *  Observe remote camera state from Realtime Database
     * Used to notify user when other participant has camera off
     */
    override fun observeRemoteCameraState(callId: String, localParticipantId: String): Flow<Boolean> = callbackFlow {
        // The listener sits on the whole call node, so a change by any participant, including the
        // local one, re-runs the check over all children.
        val cameraStateRef = database.getReference(NODE_CAMERA_STATE).child(callId)

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {
                    // Check if ANY remote participant has camera off
                    // (for 1:1 calls this is just one other person, for group calls any could be off)
                    var anyRemoteCameraOff = false
                    
                    // Keys are participant IDs as written by sendCameraState. The local entry is
                    // skipped so the local camera never counts as remote.
                    for (participantSnapshot in snapshot.children) {
                        val participantId = participantSnapshot.key

                        // Skip local participant's camera state
                        if (participantId == localParticipantId) continue

                        val isCameraOff = participantSnapshot.child("isCameraOff").getValue(Boolean::class.java) ?: false
                        // A missing timestamp becomes 0, which makes the age equal to the current
                        // epoch time and so marks the entry stale below.
                        val timestamp = participantSnapshot.child("timestamp").getValue(Long::class.java) ?: 0L

                        // Ignore very old states (> 30 seconds) to prevent stale updates
                        val now = System.currentTimeMillis()
                        // Worked example: timestamp 1_000_000 and now 1_025_000 give age 25_000,
                        // which is under 30_000 and counts as recent. A timestamp ahead of the
                        // local clock gives age 0 and also counts as recent. Age is measured only
                        // when a change arrives, so an entry does not turn stale on its own
                        // between callbacks.
                        val ageMs = if (now > timestamp) now - timestamp else 0L
                        val isRecentState = ageMs < 30_000L
                        
                        // Only a recent camera-off entry counts; a stale camera-off is treated the
                        // same as camera on.
                        if (isCameraOff && isRecentState) {
                            anyRemoteCameraOff = true
                            Log.d(TAG, "🎥 Remote participant $participantId has camera OFF")
                            break  // Found one with camera off, no need to check more
                        }
                    }
                    
                    // Emits false when no remote entry qualifies, including when the node is empty
                    // or only the local participant has written.
                    trySend(anyRemoteCameraOff)
                    if (!anyRemoteCameraOff) {
                        Log.d(TAG, "🎥 All remote participants have camera ON")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing camera state", e)
                    // A parse error is reported as camera on.
                    trySend(false)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "Camera state observation cancelled: ${error.message}")
                close(error.toException())
            }
        }

        cameraStateRef.addValueEventListener(listener)
        awaitClose { cameraStateRef.removeEventListener(listener) }
    }

    /**
     *  Observe ICE candidates from Realtime Database
     */
    override fun observeIceCandidates(callId: String): Flow<IceCandidate> = callbackFlow {
        val iceRef = database.getReference(NODE_ICE).child(callId)
        // A ChildEventListener replays every existing child through onChildAdded and then each
        // newly pushed one, so candidates written before subscription are not lost. Candidates
        // from both peers arrive here, and filtering by from is left to the collector.
        val listener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                try {
                    val candidate = snapshot.child("candidate").getValue(String::class.java)
                    val sdpMid = snapshot.child("sdpMid").getValue(String::class.java) ?: ""
                    // A missing sdpMid defaults to an empty string and a missing sdpMLineIndex to
                    // 0.
                    val sdpMLineIndex = snapshot.child("sdpMLineIndex").getValue(Int::class.java) ?: 0
                    val from = snapshot.child("from").getValue(String::class.java) ?: ""

                    if (candidate != null) {
                        // timestamp is the local receive time, not the timestamp stored with the
                        // candidate.
                        val iceCandidate = IceCandidate(
                            candidate = candidate,
                            sdpMid = sdpMid,
                            sdpMLineIndex = sdpMLineIndex,
                            from = from,
                            timestamp = System.currentTimeMillis()
                        )
                        trySend(iceCandidate)
                        Log.d(TAG, "📥 📥 Received ICE candidate for call: $callId")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing ICE candidate", e)
                }
            }

            // Candidates are only ever added by sendIceCandidate, so changes, removals and moves
            // are ignored; a removal by cleanupSignaling emits nothing.
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onChildRemoved(snapshot: DataSnapshot) {}
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "ICE candidate observation cancelled: ${error.message}")
                close(error.toException())
            }
        }

        iceRef.addChildEventListener(listener)
        awaitClose { iceRef.removeEventListener(listener) }
    }

    /**
     *  Send call status update (for ending call)
     * Updates caller's local listeners with call status
     */
    override suspend fun sendEndSignal(callId: String, endedBy: String): Result<Unit> {
        // Replaces the whole call_status node, so fields written earlier by acceptCall or
        // rejectCall, such as healerId, are gone afterwards. observeCallStatus then sees COMPLETED
        // with this endedBy.
        return try {
            val statusData = mapOf(
                "status" to "COMPLETED",
                "endedBy" to endedBy,
                "timestamp" to ServerValue.TIMESTAMP
            )

            database.getReference(NODE_STATUS)
                .child(callId)
                .setValue(statusData)
                .await()

            Log.d(TAG, " Sent end signal for call: $callId (ended by: $endedBy)")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error sending end signal: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * ️ EMERGENCY: Send end call signal BLOCKING (waits for Firestore + Realtime DB writes to complete)
     * This should ONLY be used in emergency termination scenarios (process death, app closing)
     */
    override fun sendEndSignalBlocking(callId: String, endedBy: String) {
        // Blocks the calling thread with Tasks.await rather than suspending, for up to 2 + 3 + 3 =
        // 8 seconds across the status read and the two writes. It must run off the main thread,
        // where Tasks.await throws. Each wait has its own try, so one failure never skips the
        // later steps.
        try {
            Log.d(TAG, " [BLOCKING] Sending emergency end signal for call: $callId")

            // First check if call is already completed
            // This prevents the end call signal from overriding an existing terminal status
            val statusDocRef = firestore.collection("calls").document(callId)

            try {
                // The Firestore document calls/{callId} decides whether the call already ended;
                // the read gives up after 2 seconds.
                val currentDoc = Tasks.await(statusDocRef.get(), 2, TimeUnit.SECONDS)
                val currentStatus = currentDoc.getString("status")

                // If call is already in a terminal state, skip the emergency update
                val terminalStates = setOf("COMPLETED", "CANCELLED", "REJECTED", "NO_ANSWER", "ENDED", "FAILED")
                // Comparison ignores case: a stored "completed" becomes "COMPLETED" and matches,
                // so the method returns without writing. A null status, or any value outside the
                // set such as "ACCEPTED", falls through to the emergency writes.
                if (currentStatus != null && currentStatus.uppercase() in terminalStates) {
                    Log.d(TAG, " [BLOCKING] Call $callId already in terminal state ($currentStatus), skipping emergency update")
                    // return exits the whole method, skipping both writes and the final log line.
                    return
                }

                Log.d(TAG, " [BLOCKING] Call $callId current status: $currentStatus - proceeding with emergency update")
            } catch (e: Exception) {
                 // A failed or timed-out read is treated as not terminal, so the writes still go
                 // ahead.
                 Log.w(TAG, " [BLOCKING] Could not fetch current status, proceeding with emergency update: ${e.message}")
                // Continue with emergency update if we can't fetch status
            }

            // Client-side timestamp shared by both writes
            val currentTimestamp = System.currentTimeMillis()

            //  Write to Realtime Database FIRST (status listener)
            val statusData = mapOf(
                "status" to "COMPLETED",
                "endedBy" to endedBy,
                "timestamp" to currentTimestamp,
                "emergencyEnd" to true
            )

            // The write starts here; if the 3-second wait below times out, the write itself may
            // still complete later. The client timestamp, unlike ServerValue.TIMESTAMP, puts the
            // same value in both stores, and emergencyEnd marks entries written by this path.
            val realtimeTask = database.getReference(NODE_STATUS)
                .child(callId)
                .setValue(statusData)

            try {
                Tasks.await(realtimeTask, 3, TimeUnit.SECONDS)
                Log.d(TAG, " [BLOCKING] Realtime DB updated for call: $callId")
            } catch (e: Exception) {
                // A Realtime Database failure does not stop the Firestore write that follows.
                Log.e(TAG, " [BLOCKING] Realtime DB update failed: ${e.message}")
            }

            //  Write to Firestore SECOND
            val firestoreData = mapOf(
                "status" to "COMPLETED",
                "endedAt" to currentTimestamp,
                "endedBy" to endedBy,
                "emergencyEnd" to true
            )

            // update() changes only the listed fields and fails if calls/{callId} does not exist;
            // that failure is caught and logged below.
            val firestoreTask = firestore.collection("calls")
                .document(callId)
                .update(firestoreData)

            // Wait for Firestore (3 second timeout)
            try {
                Tasks.await(firestoreTask, 3, TimeUnit.SECONDS)
                Log.d(TAG, " [BLOCKING] Firestore updated for call: $callId")
            } catch (e: Exception) {
                Log.e(TAG, " [BLOCKING] Firestore update failed: ${e.message}")
            }
            
            Log.d(TAG, " [BLOCKING] Emergency end signal sent for call: $callId")
        } catch (e: Exception) {
            // Nothing is returned or thrown, so callers cannot learn which of the writes
            // succeeded.
            Log.e(TAG, " [BLOCKING] Error sending emergency end signal: ${e.message}", e)
        }
    }

    /**
     *  Cancel disconnect handler (user chose to continue the call)
     *  Uses cancel() to remove the onDisconnect operation
     */
    override suspend fun cancelDisconnectHandler(callId: String): Result<Unit> {
        // Removes every onDisconnect operation this client registered at call_status/{callId}, so
        // the DISCONNECTED write from setupDisconnectHandler no longer fires when the connection
        // drops.
        return try {
            database.getReference("call_status")
                .child(callId)
                .onDisconnect()
                .cancel()
                .await()

            Log.d(TAG, " Cancelled disconnect handler for call: $callId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error cancelling disconnect handler: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     *  Setup disconnect handler to detect unexpected disconnections
     * Uses Firebase onDisconnect() to trigger end call if app is killed
     */
    override suspend fun setupDisconnectHandler(callId: String, endedBy: String): Result<Unit> {
        // The write is held by the server and applied when this client's connection is lost, so it
        // runs even if the app process is gone. await() returns once the server has registered it,
        // not when it fires, and it stays registered until it fires or cancelDisconnectHandler
        // removes it.
        return try {
            // endedBy is fixed at registration, while ServerValue.TIMESTAMP resolves to the server
            // time when the write actually runs. DISCONNECTED differs from the COMPLETED status
            // that sendEndSignal writes, so observers see a dropped client and a normal end as
            // separate statuses.
            val statusData = mapOf(
                "status" to "DISCONNECTED",
                "endedBy" to endedBy,
                "timestamp" to ServerValue.TIMESTAMP,
                "disconnectReason" to "CLIENT_DISCONNECTED"
            )

            // Setup onDisconnect to auto-update status if app dies
            database.getReference("call_status")
                .child(callId)
                .onDisconnect()
                .setValue(statusData)
                .await()

            Log.d(TAG, " Setup disconnect handler for call: $callId (will auto-end as: $endedBy)")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error setting up disconnect handler: ${e.message}", e)
            Result.failure(e)
        }
    }


    /**
     *  Observe call status updates from Realtime Database
     */
    override fun observeCallStatus(callId: String): Flow<CallStatusUpdate?> = callbackFlow {
        // The status writers in this class all replace this same node, so each emission carries
        // whichever of ACCEPTED, REJECTED, COMPLETED or DISCONNECTED was written last.
        val statusRef = database.getReference(NODE_STATUS).child(callId)

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {
                    val status = snapshot.child("status").getValue(String::class.java)
                    // acceptCall and rejectCall store healerId rather than endedBy, so for those
                    // statuses endedBy reads as an empty string.
                    val endedBy = snapshot.child("endedBy").getValue(String::class.java) ?: ""
                    val timestamp = snapshot.child("timestamp").getValue(Long::class.java)

                    if (status != null) {
                        val update = CallStatusUpdate(
                            callId = callId,
                            status = status,
                            endedBy = endedBy,
                            timestamp = timestamp ?: System.currentTimeMillis()
                        )
                        trySend(update)
                        Log.d(TAG, "📥 Received status: $status for call: $callId")
                    } else {
                        // null when the node is missing, for example after cleanupSignaling
                        // removes it.
                        trySend(null)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing status", e)
                    trySend(null)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "Status observation cancelled: ${error.message}")
                close(error.toException())
            }
        }

        statusRef.addValueEventListener(listener)
        awaitClose { statusRef.removeEventListener(listener) }
    }

    /**
     * Reject call - sends REJECTED status to user
     */
    override suspend fun rejectCall(callId: String, healerId: String): Result<Unit> {
        // Overwrites call_status/{callId} with REJECTED and the healer's ID for the caller's
        // observeCallStatus. acceptCall writes the same shape with ACCEPTED, so whichever runs
        // last decides the stored status.
        return try {
            val statusData = mapOf(
                "status" to "REJECTED",
                "healerId" to healerId,
                "timestamp" to ServerValue.TIMESTAMP
            )

            database.getReference(NODE_STATUS)
                .child(callId)
                .setValue(statusData)
                .await()

            Log.d(TAG, "Healer rejected call: $callId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error rejecting call", e)
            Result.failure(e)
        }
    }

    /**
     * Accept call - sends ACCEPTED status to user
     */
    override suspend fun acceptCall(callId: String, healerId: String): Result<Unit> {
        // Same node and shape as rejectCall; a later sendEndSignal replaces this entry, healerId
        // included.
        return try {
            val statusData = mapOf(
                "status" to "ACCEPTED",
                "healerId" to healerId,
                "timestamp" to ServerValue.TIMESTAMP
            )

            database.getReference(NODE_STATUS)
                .child(callId)
                .setValue(statusData)
                .await()

            Log.d(TAG, "Healer accepted call: $callId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error accepting call", e)
            Result.failure(e)
        }
    }

    /**
     *  Cleanup all signaling data for a call
     * Removes call_status, offers, answers and ICE candidates; a failed removal is logged and skipped
     */
    override suspend fun cleanupSignaling(callId: String): Result<Unit> {
        // Each removal sits in its own try, so a failure on one node is logged and the next is
        // still attempted, and the method returns success even if every removal failed.
        // camera_state and gifts are not touched here, and the healer's call_signals entry is left
        // to removeCallSignal.
        return try {
            Log.d(TAG, " Cleaning up signaling data for call: $callId")

            // Remove in order of importance (call_status is most critical)
            try {
                // Removing status makes observeCallStatus emit null; removing offers and answers
                // likewise makes their observers emit null, while ICE observers emit nothing.
                database.getReference(NODE_STATUS).child(callId).removeValue().await()
            } catch (e: Exception) {
                Log.w(TAG, " Could not remove STATUS (may not exist or no permission)")
            }

            try {
                database.getReference(NODE_OFFERS).child(callId).removeValue().await()
            } catch (e: Exception) {
                Log.w(TAG, " Could not remove OFFERS (may not exist or no permission)")
            }

            try {
                database.getReference(NODE_ANSWERS).child(callId).removeValue().await()
            } catch (e: Exception) {
                Log.w(TAG, " Could not remove ANSWERS (may not exist or no permission)")
            }

            try {
                database.getReference(NODE_ICE).child(callId).removeValue().await()
            } catch (e: Exception) {
                Log.w(TAG, " Could not remove ICE (may not exist or no permission)")
            }

            Log.d(TAG, " Cleaned up signaling data for call: $callId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error cleaning up signaling: ${e.message}", e)
            Result.failure(e)
        }
    }

    // Helper to parse CallSignal from snapshot
    internal fun parseCallSignal(snapshot: DataSnapshot): CallSignal? {
        // If any of the four required fields is missing, the function itself returns null, not
        // just the try block. A missing timestamp falls back to the local clock.
        return try {
            val callId = snapshot.child("callId").getValue(String::class.java) ?: return null
            val userId = snapshot.child("userId").getValue(String::class.java) ?: return null
            val healerId = snapshot.child("healerId").getValue(String::class.java) ?: return null
            val callType = snapshot.child("callType").getValue(String::class.java) ?: return null
            val timestamp = snapshot.child("timestamp").getValue(Long::class.java) ?: System.currentTimeMillis()
            val userName = snapshot.child("userName").getValue(String::class.java)
            val userPhoto = snapshot.child("userPhoto").getValue(String::class.java)

            // A stored callType that matches no ConnectionType constant is read as AUDIO instead
            // of dropping the signal.
            CallSignal(
                callId = callId,
                userId = userId,
                healerId = healerId,
                callType = try { com.belbeno.core.domain.model.ConnectionType.valueOf(callType) } catch (e: Exception) { com.belbeno.core.domain.model.ConnectionType.AUDIO },
                timestamp = timestamp,
                userName = userName,
                userPhoto = userPhoto
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing call signal", e)
            null
        }
    }

    /**
     *  =========================================
     * Camera State & Gift Sync
     * =========================================
     */

    /**
     *  Send camera state to signaling server
     * Notifies remote participant when camera is turned off/on
     */
    override suspend fun sendCameraState(
        callId: String,
        participantId: String,
        isCameraOff: Boolean
    ): Result<Unit> {
        // Each participant has its own child under camera_state/{callId}, so writes by different
        // participants never overwrite each other and a participant's newer write replaces its
        // older one. The server timestamp is what observeRemoteCameraState checks against its
        // 30-second window.
        return try {
            Log.d(TAG, "Sending camera state: $participantId -> cameraOff=$isCameraOff")
            
            val cameraData = mapOf(
                "isCameraOff" to isCameraOff,
                "timestamp" to ServerValue.TIMESTAMP
            )
            
            database.getReference(NODE_CAMERA_STATE)
                .child(callId)
                .child(participantId)
                .setValue(cameraData)
                .await()
            
            Log.d(TAG, "Camera state sent successfully")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending camera state: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     *  Clean up camera state node when call ends
     */
    override suspend fun cleanupCameraState(callId: String): Result<Unit> {
        // Removes every participant's entry at once; observeRemoteCameraState then sees an empty
        // node and emits false.
        return try {
            Log.d(TAG, "Cleaning up camera state for call: $callId")
            
            // Remove the entire camera_state node for this call
            database.getReference(NODE_CAMERA_STATE)
                .child(callId)
                .removeValue()
                .await()
            
            Log.d(TAG, "Camera state cleaned up")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning camera state: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     *  Send gift notification during call
     * Allows receiver to see gift name/value in real-time
     */
    override suspend fun sendGiftNotification(
        callId: String,
        giftId: String,
        giftName: String,
        giftTokens: Int
    ): Result<Unit> {
        // push() gives each gift its own key, so repeated gifts in one call accumulate instead of
        // replacing one another.
        return try {
            val giftData = mapOf(
                "giftId" to giftId,
                "giftName" to giftName,
                "giftTokens" to giftTokens,
                "timestamp" to ServerValue.TIMESTAMP
            )
            
            database.getReference("gifts")
                .child(callId)
                .push()
                .setValue(giftData)
                .await()
            
            Log.d(TAG, " Sent gift notification: $giftName (₹$giftTokens)")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error sending gift notification: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     *  Observe gift notifications during call
     * Receiver sees what gift was sent and its value
     */
    override fun observeGiftNotifications(callId: String): Flow<GiftNotification> = callbackFlow {
        // As in observeIceCandidates, onChildAdded replays every gift already stored for the call
        // before new ones arrive, so a late subscriber also receives earlier gifts.
        val giftsRef = database.getReference("gifts").child(callId)
        
        val listener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                try {
                    // A gift missing giftId, giftName or giftTokens is skipped silently: return
                    // leaves only this callback, and nothing is emitted.
                    val giftId = snapshot.child("giftId").getValue(String::class.java) ?: return
                    val giftName = snapshot.child("giftName").getValue(String::class.java) ?: return
                    val giftTokens = snapshot.child("giftTokens").getValue(Int::class.java) ?: return
                    val timestamp = snapshot.child("timestamp").getValue(Long::class.java) ?: System.currentTimeMillis()
                    
                    val notification = GiftNotification(
                        giftId = giftId,
                        giftName = giftName,
                        giftTokens = giftTokens,
                        timestamp = timestamp
                    )
                    
                    trySend(notification)
                    Log.d(TAG, "📥 Received gift notification: $giftName (₹$giftTokens)")
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing gift notification", e)
                }
            }
            
            // Gifts are only ever added, so changes, removals and moves are ignored.
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onChildRemoved(snapshot: DataSnapshot) {}
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "Gift notification observation cancelled: ${error.message}")
                close(error.toException())
            }
        }
        
        giftsRef.addChildEventListener(listener)
        awaitClose { giftsRef.removeEventListener(listener) }
    }
}
