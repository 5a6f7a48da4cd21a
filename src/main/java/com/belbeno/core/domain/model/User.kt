package com.belbeno.core.domain.model

/**
 * User Model
 * Represents a user in the application
 */
data class User(
    val id: String = "",
    val phone: String = "",
    val name: String = "",
    val email: String? = null,
    val gender: String? = null,
    val dateOfBirth: String? = null,
    val photo: String? = null,
    val city: String? = null,
    val state: String? = null,
    val tokens: Int = 0,
    val blocked: Boolean = false,
    val blockReason: String? = null,
    val fcmToken: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val totalCallsMade: Int = 0,
    val totalTokensSpent: Int = 0,
    val totalTokensPurchased: Int = 0,
    val totalVideoCallsMade: Int = 0,
    val totalAudioCallsMade: Int = 0,
    val totalChatSessionsMade: Int = 0,
    val totalMinutesSpent: Int = 0,
    val favoriteHealers: List<String> = emptyList(),
    val notifyWhenOnline: List<String> = emptyList(),
    val healer: Boolean = false, // Tracks if user is a healer
    val healerStatus: String = "NONE" // e.g. NONE, PENDING
) {
    /**
     * Check if user profile is complete
     */
    fun isProfileComplete(): Boolean {
        // Only a non-empty name is required; email, photo and other optional fields are ignored.
        // canApplyForHealer depends on this, so adding conditions here also restricts healer
        // applications.
        return name.isNotEmpty()
    }

    /**
     * Check if user has low balance
     */
    val hasLowBalance: Boolean
        get() = tokens < 50

    /**
     * Get display name
     */
    fun getDisplayName(): String {
        // An empty name falls back to "User"; a name of only spaces is not empty, so it is
        // returned unchanged.
        return name.ifEmpty { "User" }
    }

    /**
     * Get formatted phone number
     */
    fun getFormattedPhone(): String {
        // Format: +XX XXXXX XXXXX
        return phone.replace(Regex("(\\+\\d{2})(\\d{5})(\\d{5})"), "$1 $2 $3")
    }

    /**
     * Check if user can make calls
     */
    val canMakeCall: Boolean
        get() = !blocked && tokens > 0

    /**
     * Check if user can apply for healer
     */
    val canApplyForHealer: Boolean
        get() = isProfileComplete() && healerStatus == "NONE"

    /**
     * Check if healer application is pending
     */
    val hasHealerApplicationPending: Boolean
        get() = healerStatus == "PENDING"
}
