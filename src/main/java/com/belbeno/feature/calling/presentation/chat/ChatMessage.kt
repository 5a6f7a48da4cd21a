/*
 * Holds one chat message, defaulting id to a random UUID and timestamp to the moment it is
 * created.
 */
package com.belbeno.feature.calling.presentation.chat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val senderId: String,
    val senderName: String,
    val senderPhoto: String?,
    val message: String,
    val timestamp: Long = System.currentTimeMillis(),
    val isFromUser: Boolean
) {
    val displayTime: String
        get() {
            // A new formatter is built on each read, using the default locale and time zone in
            // 12-hour form; for example 14:05 in an English locale shows as 02:05 PM.
            val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            return dateFormat.format(Date(timestamp))
        }
}
