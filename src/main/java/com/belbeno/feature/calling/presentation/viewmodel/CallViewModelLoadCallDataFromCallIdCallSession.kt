/*
 * Returns true only when it is given a non-null call session.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import com.belbeno.core.domain.model.CallSession

private val loadCallDataFromCallIdCallSession: suspend (CallSession?) -> Boolean = { callSession ->
            callSession != null
        }
