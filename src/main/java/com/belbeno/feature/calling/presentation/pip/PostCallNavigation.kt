package com.belbeno.feature.calling.presentation.pip

/**
 * Post-call navigation state
 */
data class PostCallNavigation(
    val healerId: String,
    val healerName: String,
    val healerPhoto: String?
)
