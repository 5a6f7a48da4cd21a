package com.belbeno.feature.calling.domain.model

import java.util.Locale

/**
 *  CallTimerResult with plain numbers
 * 
 * Simpler data class without Duration dependencies
 */
data class CallTimerResult(
    val durationSeconds: Int,
    val durationMinutes: Int,
    val tokensDeducted: Int
) {
    fun getFormattedDuration(): String {
        // For example, 125 s gives 02:05. Locale.ROOT keeps ASCII digits whatever the device
        // locale.
        val mins = durationSeconds / 60
        val secs = durationSeconds % 60
        return String.format(Locale.ROOT, "%02d:%02d", mins, secs)
    }
}
