package com.belbeno.core.domain.model

/**
 * Every field has a default, so the class can be built with no arguments. Status is kept as raw
 * text, and the getters below read it only through healerStatus.
 */
data class HealerProfile(
    val id: String = "",
    val applicationId: String = "",
    val specialization: List<String> = emptyList(),
    val experience: Int = 0,
    val qualification: String = "",
    val languages: List<String> = emptyList(),
    val bio: String = "",
    val pricing: ConnectionPricing = ConnectionPricing(),
    val availability: AvailabilitySettings = AvailabilitySettings(),
    val status: String = "OFFLINE", // OFFLINE | ONLINE | ON_CALL
    val currentCallId: String? = null,
    var active: Boolean = false,

    @Deprecated("Use pricing.audioCallRate instead")
    val ratePerMinute: Int = 50, // Backward compatibility
    val rating: Double = 0.0,
    val totalReviews: Int = 0,
    val totalSessions: Int = 0,
    val totalMinutes: Int = 0,
    val totalEarnings: Int = 0,

    val videoCallCount: Int = 0,
    val audioCallCount: Int = 0,
    val chatSessionCount: Int = 0,
    val rating5Star: Int = 0,
    val rating4Star: Int = 0,
    val rating3Star: Int = 0,
    val rating2Star: Int = 0,
    val rating1Star: Int = 0,
    val currentMonthEarnings: Int = 0,
    val pendingWithdrawal: Int = 0,
    val withdrawalsThisMonth: Int = 0,
    val walletBalance: Int = 0,

    // Payment Method
    val paymentMethod: String = "UPI",  // "UPI" or "BANK" - NO DEFAULT BANK DETAILS
    val upiId: String = "",
    val upiHolderName: String = "",
    val bankAccountNumber: String = "",
    val bankIfscCode: String = "",
    val bankAccountHolderName: String = "",
    val bankName: String = "",  // Optional: Bank name for reference

    val approvedAt: Long? = null,
    val lastActiveAt: Long? = null,
    val createdByAdmin: Boolean = false,
    val giftCount: Int = 0,
    val totalWithdrawn: Int = 0,
    val lastWithdrawalAt: Long? = null,

    // FCM Token
    val fcmToken: String? = null,

    val callQueue: List<String> = emptyList(),

    val lastEarningAt: Long? = null,
    val phone:String="",
    val createdAt: Long? = null,
    val updatedAt: Long? = null
) {
    // Helper functions
    val healerStatus: HealerStatus
        get() = HealerStatus.fromString(status)

    // This is true only when the parsed status is ONLINE and availability.hasAnyMode is true.
    // ON_CALL or OFFLINE always gives false, whatever modes are enabled.
    val canAcceptCalls: Boolean
        get() = healerStatus == HealerStatus.ONLINE && availability.hasAnyMode

    // The type is uppercased before matching, so "video" and "VIDEO" both check videoCallEnabled.
    // An unknown type, or any status but ONLINE, returns false.
    fun canAccept(type: String): Boolean {
        return when (healerStatus) {
            HealerStatus.ONLINE -> when (type.uppercase()) {
                "CHAT" -> availability.chatEnabled
                "AUDIO" -> availability.audioCallEnabled
                "VIDEO" -> availability.videoCallEnabled
                else -> false
            }
            else -> false
        }
    }

    // Only the method named in paymentMethod counts. For example, a healer with paymentMethod
    // "UPI" and complete bank details but a blank upiId gets false. Any value other than "UPI" or
    // "BANK" also gives false.
    val hasPaymentMethod: Boolean
        get() = (paymentMethod == "UPI" && hasValidUpi) ||
                (paymentMethod == "BANK" && hasValidBankDetails)

    val hasValidUpi: Boolean
        get() = upiId.isNotBlank() && upiHolderName.isNotBlank()

    // bankName is not checked here, so it can stay blank.
    val hasValidBankDetails: Boolean
        get() = bankAccountNumber.isNotBlank() && bankIfscCode.isNotBlank() && bankAccountHolderName.isNotBlank()

    val paymentMethodDisplay: String
        get() = when {
            // These branches use the same checks as hasPaymentMethod, so "Not set" shows exactly
            // when hasPaymentMethod is false.
            paymentMethod == "UPI" && hasValidUpi -> "UPI: $upiId"
            // This shows only the last four characters, e.g. account "123456789012" becomes "Bank:
            // ****9012". A number shorter than four characters is shown whole.
            paymentMethod == "BANK" && hasValidBankDetails -> "Bank: ****${bankAccountNumber.takeLast(4)}"
            else -> "Not set"
        }

    // The when has no else branch and names every HealerStatus value. Adding a status therefore
    // stops compilation here until it gets a label.
    val statusText: String
        get() = when (healerStatus) {
            HealerStatus.ONLINE -> "Online"
            HealerStatus.OFFLINE -> "Offline"
            HealerStatus.ON_CALL -> "On Call"
        }

    val isOnline: Boolean
        get() = healerStatus == HealerStatus.ONLINE

    val isOnCall: Boolean
        get() = healerStatus == HealerStatus.ON_CALL
}
