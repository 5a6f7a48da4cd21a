/*
 * Enumerates six message kinds as plain constants carrying no extra data.
 */
package com.belbeno.feature.calling.domain.model

/**
 * Message types
 */
enum class MessageType {
    TEXT,
    GIFT,
    SYSTEM,
    IMAGE,
    VOICE,
    CHAT
}
