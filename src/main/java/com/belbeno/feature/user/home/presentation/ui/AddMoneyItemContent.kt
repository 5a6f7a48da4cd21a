/*
 * Renders the grid cell at a given index as a MoneyOptionCard for that recharge tier, using the
 * selected-amount and custom-text states that all cells share.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.belbeno.feature.user.home.presentation.recharge.RechargeTier

internal class AddMoneyItemContent(
    private val items: List<RechargeTier>,
    private val selectedAmountState: MutableState<Int?>,
    private val customAmountState: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val tier = items[index]
        // A card shows as selected only when both states match its amount. For a 100 tier, 100
        // with text "100" selects it, but text "150" does not.
        MoneyOptionCard(
            amountRupees = tier.amountRupees,
            bonusTokens = tier.bonusTokens,
            totalTokens = tier.totalTokens,
            isSelected = selectedAmountState.value == tier.amountRupees &&
                customAmountState.value == tier.amountRupees.toString(),
            onClick = remember(tier) { TierSelectAction(tier, selectedAmountState, customAmountState) }
        )
    }
}
