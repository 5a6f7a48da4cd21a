/*
 * Streams the messages of one chat session. It first reads the stored messages from the Firestore
 * collection chat_messages once and emits them. It then listens to the Realtime Database node
 * chat_messages/<session id>, and on every change it merges that node's messages with the stored
 * ones and emits the whole list again. The stored list is filled before the listener is
 * registered, and after that only the listener reads it. The listener stays attached until the
 * producer closes, when awaitClose detaches it.
 */
package com.belbeno.feature.calling.data.repository

import com.belbeno.feature.calling.domain.model.ChatMessageEntity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

internal object MessageObservation {
    /**
     * Detaches the listener that observe registered; it runs from the awaitClose block, once the
     * collector stops or the channel closes.
     */
    fun stopObserving(chatSessionId: String, reference: com.google.firebase.database.DatabaseReference, listener: ValueEventListener) {
        android.util.Log.d("ChatTest", " Stopped observing messages for chat: $chatSessionId")
        reference.removeEventListener(listener)
    }

    suspend fun kotlinx.coroutines.channels.ProducerScope<List<ChatMessageEntity>>.observe(
        chatSessionId: String,
        repository: ChatRepositoryImpl,
    ) {
        android.util.Log.d("ChatTest", " Observing messages for chat: $chatSessionId")

        // The realtime listener below captures this list; if the Firestore read fails it stays
        // empty, and every later emission then holds realtime messages only.
        val firestoreMessages = mutableListOf<ChatMessageEntity>()
        try {
            val historicalSnapshot = repository.firestore.collection("chat_messages")
                .whereEqualTo("chatSessionId", chatSessionId)
                .orderBy("timestamp", com.google.firebase.firestore.Query.Direction.ASCENDING)
                .get()
                .await()
            
            val historicalMessages = historicalSnapshot.documents.mapNotNull { doc ->
                doc.data?.let { ChatMessageEntity.fromMap(it) }
            }
            
            firestoreMessages.addAll(historicalMessages)

            // Sends a copy as the first emission; the result of trySend is ignored, so a value the
            // channel refuses is dropped.
            trySend(firestoreMessages.toList())
        } catch (e: Exception) {
            android.util.Log.e("ChatTest", "Error loading historical messages: ${e.message}")
        }

        val realtimeRef = repository.realtimeDb.getReference("chat_messages").child(chatSessionId)
        
        val realtimeListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each snapshot carries the whole session node, so the list is rebuilt from
                // scratch on every change rather than appended to.
                val realtimeMessages = mutableListOf<ChatMessageEntity>()
                
                snapshot.children.forEach { messageSnapshot ->
                    try {
                        // A child without id or senderId is skipped; other missing fields get
                        // defaults, e.g. a missing timestamp becomes the current time, so that
                        // message sorts last.
                        val id = messageSnapshot.child("id").getValue(String::class.java) ?: return@forEach
                        val senderId = messageSnapshot.child("senderId").getValue(String::class.java) ?: return@forEach
                        val senderName = messageSnapshot.child("senderName").getValue(String::class.java) ?: ""
                        val message = messageSnapshot.child("message").getValue(String::class.java) ?: ""
                        val timestamp = messageSnapshot.child("timestamp").getValue(Long::class.java) ?: System.currentTimeMillis()
                        val isFromUser = messageSnapshot.child("isFromUser").getValue(Boolean::class.java) ?: true
                        
                        val chatMessage = com.belbeno.feature.calling.domain.model.ChatMessageEntity(
                            id = id,
                            chatSessionId = chatSessionId,
                            senderId = senderId,
                            senderName = senderName,
                            message = message,
                            timestamp = timestamp,
                            isFromUser = isFromUser
                        )
                        realtimeMessages.add(chatMessage)
                    } catch (e: Exception) {
                        android.util.Log.e("ChatTest", "Error parsing realtime message: ${e.message}")
                    }
                }

                // Merge historical and realtime messages, keeping the first of each id, ordered by time
                val allMessages = (firestoreMessages + realtimeMessages)
                    .distinctBy { it.id }
                    .sortedBy { it.timestamp }
                
                trySend(allMessages)
            }
            
            // Only logs, so the flow stays open but receives no further message lists.
            override fun onCancelled(error: DatabaseError) {
                android.util.Log.e("ChatTest", " Realtime message observation cancelled: ${error.message}")
            }
        }
        
        realtimeRef.addValueEventListener(realtimeListener)
        
        awaitClose {
            stopObserving(chatSessionId, realtimeRef, realtimeListener)
        }
    }
}
