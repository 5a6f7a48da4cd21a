/*
 * Renders an EchoBackButton whose click calls the onNavigateBack callback given at construction;
 * the class holds no other state.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.runtime.Composable
import com.belbeno.core.ui.components.EchoBackButton

/** Back navigation button for EditHealerProfileScreen. */
class EditHealerProfileBackButton(
    private val onNavigateBack: () -> Unit,
) {
    @Composable
    fun Content() {
        EchoBackButton(onClick = onNavigateBack)
    }
}
