package com.belbeno.feature.healer.dashboard.presentation.profile

/**
 * State of the Delete Account flow.
 */
sealed class DeleteAccountState {
    /** Nothing requested or dismissed state. */
    data object Idle : DeleteAccountState()
    /** Deletion is in progress. */
    data object Deleting : DeleteAccountState()
    /** Account deleted. */
    data object Deleted : DeleteAccountState()
    /** Deletion failed. [message] contains a human-readable reason. */
    data class Error(val message: String) : DeleteAccountState()
}
