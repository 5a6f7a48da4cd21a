/*
 * Renders a healer's settings screen from a view-model state plus caller-held toggle and ringtone
 * state. When the state is loading, a centered spinner replaces the whole form. Otherwise a
 * scrolling column shows three availability switches, a ringtone card built by RingtoneContent,
 * and a save button. The switches only write to the caller's MutableState objects. Nothing reaches
 * the view model until Save is pressed, which passes the three current values to
 * updateAvailabilitySettings. While the state reports isSaving, the switches and the button are
 * all disabled.
 */
package com.belbeno.feature.healer.dashboard.presentation.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.components.EchoPrimaryButton
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsUiState
import com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel

/**
 * The MutableState parameters belong to the caller. Each composition reads their current values,
 * and switch changes write straight back into them, so the caller sees every edit.
 */
class HealerSettingsContent(
    private val uiState: State<HealerSettingsUiState>,
    private val viewModel: HealerSettingsViewModel,
    private val videoEnabled: MutableState<Boolean>,
    private val audioEnabled: MutableState<Boolean>,
    private val chatEnabled: MutableState<Boolean>,
    private val audioPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val context: Context,
    private val hasCustomRingtone: MutableState<Boolean>,
    private val customRingtoneName: MutableState<String>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading the State through delegation inside a composable subscribes this function, so it
        // recomposes when the view model publishes a new HealerSettingsUiState.
        val state by uiState

        // While loading, none of the form is composed, so the switches cannot be toggled before
        // the settings have arrived.
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = loginButtonDark)
            }
        } else {
            // Both text styles are copies of theme styles with fixed sizes, built only in the
            // loaded branch.
            val sectionHeaderStyle = MaterialTheme.typography.titleMedium.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            val sectionSubtitleStyle =
                MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)

            // The first padding is applied before verticalScroll, so the caller's insets stay
            // outside the scrolling area. The second padding sits inside it and scrolls with the
            // content. Spacers add to the 24dp gaps: the 6dp Spacer below the Chat switch yields
            // 24 + 6 + 24 = 54dp between that switch and the ringtone header.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Connection Availability",
                    color = loginDarkGreenText,
                    style = sectionHeaderStyle
                )

                Text(
                    text = "Choose which connection types you want to offer",
                    color = loginDarkGreenText.copy(alpha = 0.7f),
                    style = sectionSubtitleStyle
                )

                // Toggling changes only local state. The value is persisted only when the save
                // button sends it.
                AvailabilitySwitch(
                    label = "Video Call",
                    checked = videoEnabled.value,
                    onCheckedChange = { videoEnabled.value = it },
                    enabled = !state.isSaving
                )

                AvailabilitySwitch(
                    label = "Audio Call",
                    checked = audioEnabled.value,
                    onCheckedChange = { audioEnabled.value = it },
                    enabled = !state.isSaving
                )

                AvailabilitySwitch(
                    label = "Chat",
                    checked = chatEnabled.value,
                    onCheckedChange = { chatEnabled.value = it },
                    enabled = !state.isSaving
                )

                Spacer(modifier = Modifier.height(6.dp))

                Text(
                    text = "Incoming Call Ringtone",
                    color = loginDarkGreenText,
                    style = sectionHeaderStyle
                )

                Text(
                    text = "Set a custom ringtone for incoming calls",
                    color = loginDarkGreenText.copy(alpha = 0.7f),
                    style = sectionSubtitleStyle
                )

                Spacer(modifier = Modifier.height(4.dp))

                // The ringtone card receives the picker launcher and the ringtone states directly.
                // The save button sends none of them, so the ringtone choice is handled apart from
                // updateAvailabilitySettings.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = white,
                    shadowElevation = 2.dp
                ) {
                    RingtoneContent(
                        audioPickerLauncher = audioPickerLauncher,
                        context = context,
                        hasCustomRingtone = hasCustomRingtone,
                        customRingtoneName = customRingtoneName
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The click lambda reads the three .value fields at click time, so it sends
                // whatever the switches show at that moment. While isSaving is true, the button
                // reads "Saving..." and is disabled, so no further update call can be made until
                // the state clears.
                EchoPrimaryButton(
                    text = if (state.isSaving) "Saving..." else "Save Settings",
                    onClick = {
                        viewModel.updateAvailabilitySettings(
                            videoCallEnabled = videoEnabled.value,
                            audioCallEnabled = audioEnabled.value,
                            chatEnabled = chatEnabled.value
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.isSaving
                )
            }
        }
    }
}
