/*
 * Immutable bundle of healer search filter settings; change one choice with copy rather than
 * mutation.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

data class HealerFilters(
    val languages: List<String> = emptyList(),
    val isOnlineOnly: Boolean = false,
    val specializations: List<String> = emptyList(),
    val minRating: Double = 0.0,
    val priceSort: PriceSort = PriceSort.NONE
)
