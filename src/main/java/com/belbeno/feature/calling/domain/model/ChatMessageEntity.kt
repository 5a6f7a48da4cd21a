package com.belbeno.feature.calling.domain.model

/**
 * A chat message as stored in Firestore `chat_messages/{id}` (see [toMap]) and mirrored in the
 * Realtime Database under `chat_messages/{chatSessionId}/{id}`.
 */
data class ChatMessageEntity(
    val id: String = "",
    val chatSessionId: String = "",
    val senderId: String = "",
    val senderName: String = "",
    val senderPhoto: String? = null,
    val receiverId: String = "",
    val message: String = "",
    val messageType: MessageType = MessageType.TEXT,
    val timestamp: Long = System.currentTimeMillis(),
    val isRead: Boolean = false,
    val isFromUser: Boolean = false,
    val metadata: Map<String, Any?> = emptyMap()
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "id" to id,
        "chatSessionId" to chatSessionId,
        "senderId" to senderId,
        "senderName" to senderName,
        "senderPhoto" to senderPhoto,
        "receiverId" to receiverId,
        "message" to message,
        "messageType" to messageType.name,
        "timestamp" to timestamp,
        "isRead" to isRead,
        "isFromUser" to isFromUser,
        "metadata" to metadata
    )

    companion object {
        /**
         * Builds a message from a stored map. Missing or wrongly typed fields take the defaults;
         * an unknown messageType (such as "DELETED") reads as TEXT.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromMap(map: Map<String, Any?>): ChatMessageEntity = ChatMessageEntity(
            id = map["id"] as? String ?: "",
            chatSessionId = map["chatSessionId"] as? String ?: "",
            senderId = map["senderId"] as? String ?: "",
            senderName = map["senderName"] as? String ?: "",
            senderPhoto = map["senderPhoto"] as? String,
            receiverId = map["receiverId"] as? String ?: "",
            message = map["message"] as? String ?: "",
            messageType = MessageType.entries.firstOrNull { it.name == map["messageType"] } ?: MessageType.TEXT,
            timestamp = (map["timestamp"] as? Number)?.toLong() ?: 0L,
            isRead = map["isRead"] as? Boolean ?: false,
            isFromUser = map["isFromUser"] as? Boolean ?: false,
            metadata = map["metadata"] as? Map<String, Any?> ?: emptyMap()
        )
    }
}
