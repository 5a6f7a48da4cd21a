/*
 * Renders the healer at one position of filteredHealers as a HealerCard and connects its call,
 * request and open actions to the callbacks and view model. The index must be within the bounds of
 * filteredHealers.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.belbeno.feature.user.home.presentation.viewmodel.HomeUiState
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel

@Composable
internal fun HealerItemContent(index: Int, uiState: State<HomeUiState>, viewModel: HomeViewModel, onHealerClick: (String) -> Unit, onCallClick: (String) -> Unit) {
    val healer = uiState.value.filteredHealers[index]
    HealerCard(
        healer = healer,
        onCallClick = { onCallClick(uiState.value.filteredHealers[index].userId) },
        onRequestClick = { viewModel.requestHealerNotification(uiState.value.filteredHealers[index]) },
        onHealerClick = { onHealerClick(uiState.value.filteredHealers[index].userId) }
    )
}
