/*
 * Forwards a clicked session history entry to the supplied click callback.
 */
package com.belbeno.feature.calling.presentation.history

import com.belbeno.feature.calling.domain.model.SessionHistory

internal fun handleSessionClick(onSessionClick: (SessionHistory) -> Unit, session: SessionHistory) {
    kotlin.run { onSessionClick(session) }
}
