package com.belbeno.feature.calling.presentation.viewmodel

/**
 * Collector for the display-only timer flow; an emitted minute needs no further handling here.
 */
internal suspend fun collectDisplayOnlyMinute(minutesSpent: Int) {
}
