package com.belbeno.feature.user.home.presentation.viewmodel

/**
 * NONE means no price direction is chosen; the other two set one.
 */
enum class PriceSort {
    NONE,
    LOW_TO_HIGH, // Cheapest first
    HIGH_TO_LOW  // Most expensive first
}
