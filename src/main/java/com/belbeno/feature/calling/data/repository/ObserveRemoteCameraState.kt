/*
 * Reports whether the other participant in a call has their camera off. It reads the
 * per-participant nodes under camera_state for the call and skips the local participant's own
 * node. Each change sends exactly one Boolean. A cancelled listener only logs the error, and the
 * channel stays open until the collector stops. Closing the channel removes the listener.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose

internal suspend fun SignalingRepositoryImpl.observeRemoteCameraState(
    callId: String,
    localParticipantId: String,
    scope: kotlinx.coroutines.channels.ProducerScope<Boolean>
) {
    Log.d("CallTest", "Observing remote camera state for call: $callId (local: $localParticipantId)")
    val ref = database.getReference("camera_state").child(callId)
    val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // Find the remote participant's camera state (any node that is not local)
            for (child in snapshot.children) {
                val participantId = child.key ?: continue
                if (participantId == localParticipantId) continue
                // If a participant node has no isCameraOff value, the camera counts as on.
                val isCameraOff = child.child("isCameraOff").getValue(Boolean::class.java) ?: false
                Log.d("CallTest", "Remote camera state: $participantId -> cameraOff=$isCameraOff")
                scope.trySend(isCameraOff)
                // Only the first non-local child in snapshot order is reported. For example,
                // children localId and remoteA send remoteA's value.
                return
            }
            // This is reached when the node is empty or holds only the local participant, and it
            // sends false (camera on).
            scope.trySend(false)
        }
        override fun onCancelled(error: DatabaseError) {
            Log.e("CallTest", "Camera state listener cancelled: ${error.message}")
        }
    }
    ref.addValueEventListener(listener)
    scope.awaitClose {
        ref.removeEventListener(listener)
        Log.d("CallTest", "Remote camera state observer removed")
    }
}
