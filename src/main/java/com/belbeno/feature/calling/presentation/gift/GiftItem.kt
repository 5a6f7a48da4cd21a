package com.belbeno.feature.calling.presentation.gift

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A gift a user can send during a call or chat. [tokens] is its price, paid in full to the healer.
 */
data class GiftItem(
    val id: String,
    val name: String,
    val icon: ImageVector,
    val tokens: Int,
    val description: String = ""
) {
    /**
     * Builds a gift without a description, also by the name `tokenCost` for its price.
     */
    constructor(id: String, name: String, icon: ImageVector, tokenCost: Int) : this(id, name, icon, tokenCost, "")
}

/**
 * The gifts offered in the gift dialog.
 */
fun getDefaultGifts(): List<GiftItem> = defaultGifts
