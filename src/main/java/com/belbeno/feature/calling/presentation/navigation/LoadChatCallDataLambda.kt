/*
 * Starts loading call data for the given user, healer and call, always tagged as a chat
 * connection.
 */
package com.belbeno.feature.calling.presentation.navigation

import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel

internal fun loadChatCallData(
    callViewModel: CallViewModel,
    userId: String,
    healerId: String,
    callId: String
) {
    callViewModel.loadCallData(userId, healerId, ConnectionType.CHAT, callId)
}
