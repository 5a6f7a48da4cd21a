/*
 * Charges one minute's cost through the deduct-tokens use case and, on success, pushes the
 * returned balance into both the UI state and the call timer; any failure ends the chat.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.deductMinuteTokens(
    userId: String,
    chatSessionId: String,
    minute: Int,
    cost: Int
) {
    val result = deductTokensUseCase(userId, chatSessionId, minute, cost)
    if (result.isSuccess) {
        // A successful result carrying null is treated as a balance of 0.
        val newBalance = result.getOrNull() ?: 0
        _uiState.update { it.copy(userBalance = newBalance) }
        callTimer?.updateBalance(newBalance)
        Log.d("CallTest", " Minute $minute deducted: ₹$cost | New balance: ₹$newBalance")
    } else {
        Log.e("CallTest", " Failed to deduct tokens: ${result.exceptionOrNull()?.message}")
        // End chat if tokens run out
        endChatDueToInsufficientBalance()
    }
}
