/*
 * Sends the offer stored under a call ID each time that node changes. It sends a WebRTCOffer only
 * when sdp, from and timestamp are all present, and null otherwise. The listener is removed when
 * the channel closes.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log
import com.belbeno.feature.calling.domain.repository.WebRTCOffer
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose

internal suspend fun SignalingRepositoryImpl.observeOffer(
    callId: String,
    scope: kotlinx.coroutines.channels.ProducerScope<WebRTCOffer?>
) {
    val ref = database.getReference("webrtc_offers").child(callId)
    val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val sdp = snapshot.child("sdp").getValue(String::class.java)
            val from = snapshot.child("from").getValue(String::class.java)
            val timestamp = snapshot.child("timestamp").getValue(Long::class.java)
            // If any one of the three fields is absent, null is sent. For example, a node with sdp
            // and from but no timestamp sends null. So does a deleted node.
            if (sdp != null && from != null && timestamp != null) {
                scope.trySend(WebRTCOffer(sdp = sdp, from = from, timestamp = timestamp))
            } else {
                scope.trySend(null)
            }
        }
        // Closing with the exception ends the collector's flow with that error.
        override fun onCancelled(error: DatabaseError) {
            Log.e("CallTest", "Error observing offer", error.toException())
            scope.close(error.toException())
        }
    }
    ref.addValueEventListener(listener)
    scope.awaitClose { ref.removeEventListener(listener) }
}
