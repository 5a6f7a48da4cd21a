/*
 * Streams the list of call signals stored under one healer's node into a producer channel. It
 * sends the whole list again on every database change. Each child is turned into a CallSignal by
 * parseCallSignal. The value listener stays attached until the channel closes, and awaitClose then
 * detaches it. If the database cancels the listener, the channel is closed with that error.
 */
package com.belbeno.feature.calling.data.repository

import com.belbeno.feature.calling.domain.repository.CallSignal
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose

internal suspend fun SignalingRepositoryImpl.observeIncomingCalls(
    healerId: String,
    scope: kotlinx.coroutines.channels.ProducerScope<List<CallSignal>>
) {
    android.util.Log.d("CallTest", " Started listening for incoming calls for healer: $healerId")
    val ref = database.getReference("call_signals").child(healerId)
    val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val signals = mutableListOf<CallSignal>()
            android.util.Log.d("CallTest", " Received data change: ${snapshot.childrenCount} signals")
            // Children that parseCallSignal returns null for are skipped. An empty node, or one
            // whose children are all rejected, therefore sends an empty list.
            snapshot.children.forEach { child ->
                val signal = parseCallSignal(child)
                if (signal != null) {
                    signals.add(signal)
                    android.util.Log.d("CallTest", " Incoming call: ${signal.callId} from ${signal.userName} (${signal.userId})")
                }
            }
            // trySend is needed because onDataChange is not a suspending callback.
            scope.trySend(signals)
        }
        override fun onCancelled(error: DatabaseError) {
            android.util.Log.e("CallTest", " Error observing incoming calls for healer $healerId", error.toException())
            scope.close(error.toException())
        }
    }
    ref.addValueEventListener(listener)
    // This suspends until the collector stops or the channel closes. Removing the listener here
    // stops further callbacks.
    scope.awaitClose {
        android.util.Log.d("CallTest", " Stopped listening for incoming calls for healer: $healerId")
        ref.removeEventListener(listener)
    }
}
