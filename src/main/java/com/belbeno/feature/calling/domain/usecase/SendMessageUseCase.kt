/*
 * Builds chat message entities for text and gift messages and passes them to the injected chat
 * repository, returning the repository's Result unchanged. System messages skip entity creation
 * and go straight to a realtime-only repository call. Each built message gets a fresh random UUID
 * as its id and the current wall-clock time in milliseconds, and starts unread. The class holds no
 * state besides the repository, so its methods can be called in any order.
 */
package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import com.belbeno.feature.calling.domain.model.ChatMessageEntity
import com.belbeno.feature.calling.domain.model.MessageType
import com.belbeno.feature.calling.domain.repository.IChatRepository
import java.util.UUID
import javax.inject.Inject

/**
 * Use case for sending messages
 * Single responsibility: handle message sending logic
 */
class SendMessageUseCase @Inject constructor(
    private val chatRepository: IChatRepository
) {

    companion object {
        private const val TAG = "ChatTest"
    }

    /**
     * Send text message
     */
    suspend operator fun invoke(
        chatSessionId: String,
        senderId: String,
        senderName: String,
        senderPhoto: String,
        receiverId: String,
        message: String,
        isFromUser: Boolean
    ): Result<ChatMessageEntity> {
        Log.d(TAG, " Sending message from $senderId to $receiverId")

        // The blank check runs before trimming, so "   " fails without reaching the repository,
        // while "  hi " passes and is stored as "hi".
        if (message.isBlank()) {
            return Result.failure(Exception("Message cannot be empty"))
        }

        // The isFromUser value from the caller is stored as given; the sender and receiver ids are
        // not compared against it.
        val chatMessage = ChatMessageEntity(
            id = UUID.randomUUID().toString(),
            chatSessionId = chatSessionId,
            senderId = senderId,
            senderName = senderName,
            senderPhoto = senderPhoto,
            receiverId = receiverId,
            message = message.trim(),
            messageType = MessageType.TEXT,
            timestamp = System.currentTimeMillis(),
            isRead = false,
            isFromUser = isFromUser
        )

        return chatRepository.sendMessage(chatMessage)
    }

    /**
     * Send gift message
     */
    suspend fun sendGift(
        chatSessionId: String,
        senderId: String,
        senderName: String,
        senderPhoto: String,
        receiverId: String,
        giftAmount: Int,
        isFromUser: Boolean
    ): Result<ChatMessageEntity> {
        Log.d(TAG, " Sending gift of $giftAmount from $senderId to $receiverId")

        // Unlike invoke, this method does no input check. The text embeds the amount, so
        // giftAmount 50 gives " Sent a gift worth ₹50". The raw number is also kept in metadata
        // under "giftAmount", so readers can get it without parsing the text.
        val chatMessage = ChatMessageEntity(
            id = UUID.randomUUID().toString(),
            chatSessionId = chatSessionId,
            senderId = senderId,
            senderName = senderName,
            senderPhoto = senderPhoto,
            receiverId = receiverId,
            message = " Sent a gift worth ₹$giftAmount",
            messageType = MessageType.GIFT,
            timestamp = System.currentTimeMillis(),
            isRead = false,
            isFromUser = isFromUser,
            metadata = mapOf("giftAmount" to giftAmount)
        )

        return chatRepository.sendMessage(chatMessage)
    }

    /**
     * Send system message (REALTIME DB ONLY)
     */
    suspend fun sendSystemMessage(
        chatSessionId: String,
        message: String
    ): Result<Unit> {
        Log.d(TAG, "Sending system message: $message")
        // No entity or id is created here, and the Result carries Unit, so the caller gets no
        // message object back.
        return chatRepository.sendSystemMessageRealtimeOnly(chatSessionId, message)
    }
}
