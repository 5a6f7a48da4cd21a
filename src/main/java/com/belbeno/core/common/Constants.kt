/*
 * Shared compile-time settings: call and wallet limits, auth and name lengths, navigation route
 * names, collection names and preference keys. Being const values, they are inlined at each use,
 * and ValidationUtils reads the OTP and name length limits from here.
 */
package com.belbeno.core.common

object Constants {
    // Call settings
    const val MAX_CALL_DURATION_MINUTES = 30
    /**
     * Each unit is given in the name: minutes, seconds or rupees.
     */
    const val CALL_RING_TIMEOUT_SECONDS = 60
    /**
     * A Boolean flag, unlike the numeric limits around it.
     */
    const val CALL_FLOOR_MINUTE = true

    // Wallet settings
    const val MIN_RECHARGE_AMOUNT_RUPEES = 1
    const val MAX_RECHARGE_AMOUNT_RUPEES = 100000
    const val MIN_RECHARGE_TOKENS = 100
    /**
     * Both values are whole-number percentages.
     */
    const val PLATFORM_FEE_PERCENTAGE = 40
    const val HEALER_EARNING_PERCENTAGE = 100

    // User settings
    const val MIN_TOKENS_FOR_CALL = 10
    /**
     * No unit is given in the name; MIN_TOKENS_FOR_CALL is lower at 10.
     */
    const val LOW_BALANCE_THRESHOLD = 50

    // Auth settings
    const val OTP_LENGTH = 6
    const val OTP_RESEND_TIMEOUT_SECONDS = 60
    /**
     * ValidationUtils writes the 10-digit length itself, so changing this value does not change
     * its phone checks.
     */
    const val PHONE_NUMBER_LENGTH = 10

    // Validation
    const val MIN_NAME_LENGTH = 2
    /**
     * ValidationUtils checks trimmed names against MIN_NAME_LENGTH to this value, with both ends
     * included.
     */
    const val MAX_NAME_LENGTH = 50

    // Withdrawal settings
    const val MIN_WITHDRAWAL_AMOUNT = 100
    const val MAX_WITHDRAWALS_PER_MONTH = 2

    // App update
    const val APP_UPDATE_URL = "https://updates.example/"

    /**
     * Plain string names for screens, written in lower snake case.
     */
    object Routes {
        const val SPLASH          = "splash"
        const val LOGIN           = "login"
        const val OTP             = "otp"
        const val PROFILE_SETUP   = "profile_setup"
        const val USER_HOME       = "user_home"
        const val ACTIVE_AUDIO_CALL = "active_audio_call"
        const val ACTIVE_VIDEO_CALL = "active_video_call"
        const val CONNECT_AGAIN   = "connect_again"
        const val HEALER_DASHBOARD = "healer_dashboard"
        const val HEALER_INCOMING  = "healer_incoming"
        const val USER_RINGING     = "user_ringing"
        const val ACTIVE_CHAT      = "active_chat"
        const val BLOCKED          = "blocked"
        const val SESSION_INVALID  = "session_invalid"
    }

    // Collections
    const val COLLECTION_USERS = "users"
    /**
     * Fixed collection names, each a lowercase plural.
     */
    const val COLLECTION_CALLS = "calls"
    const val COLLECTION_SIGNALING = "signaling"
    const val COLLECTION_TRANSACTIONS = "transactions"
    const val COLLECTION_WITHDRAWALS = "withdrawals"
    const val COLLECTION_HEALERS = "healers"

    // App version
    const val COLLECTION_APP_VERSION = "app_version"

    // Preferences Keys
    object PrefsKeys {
        /**
         * Key strings for stored preference values.
         */
        const val USER_PHONE = "user_phone"
        const val USER_ID = "user_id"
        const val IS_LOGGED_IN = "is_logged_in"
        const val FCM_TOKEN = "fcm_token"
    }
}
