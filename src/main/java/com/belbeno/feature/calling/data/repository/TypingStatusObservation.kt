/*
 * Streams which users are typing in one chat session by listening to the Realtime Database node
 * typing_status/<session id>, whose children map a user id to a millisecond timestamp. Each change
 * rebuilds and emits the whole map, and the listener is detached when the producer closes.
 */
package com.belbeno.feature.calling.data.repository

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.awaitClose

internal object TypingStatusObservation {
    fun stopObserving(reference: com.google.firebase.database.DatabaseReference, listener: ValueEventListener) {
        reference.removeEventListener(listener)
    }

    suspend fun kotlinx.coroutines.channels.ProducerScope<Map<String, Boolean>>.observe(
        chatSessionId: String,
        repository: ChatRepositoryImpl,
    ) {
        val typingRef = repository.realtimeDb.getReference("typing_status")
            .child(chatSessionId)
        
        val typingListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val typingStatus = mutableMapOf<String, Boolean>()
                val currentTime = System.currentTimeMillis()
                
                snapshot.children.forEach { userSnapshot ->
                    val userId = userSnapshot.key ?: return@forEach
                    // A child whose value cannot be read as a Long is skipped and gets no entry in
                    // the map.
                    val timestamp = userSnapshot.getValue(Long::class.java) ?: return@forEach
                    
                    // A user counts as typing while their last update is under 5 seconds old
                    val isTyping = currentTime - timestamp < 5000
                    typingStatus[userId] = isTyping
                }
                
                trySend(typingStatus)
            }
            
            override fun onCancelled(error: DatabaseError) {
                android.util.Log.e("ChatTest", " Typing status observation cancelled: ${error.message}")
            }
        }
        
        typingRef.addValueEventListener(typingListener)
        
        // Suspends until the collector stops or the channel closes, then detaches the listener.
        awaitClose {
            stopObserving(typingRef, typingListener)
        }
    }
}
