/*
 * Renders a settings screen where a healer turns video, audio and chat availability on or off, and
 * picks or removes a custom incoming-call ringtone. The three availability switches copy
 * HealerSettingsViewModel's uiState into local Compose state. Every toggle sends all three flags
 * to updateAvailabilitySettings, and a LaunchedEffect copies the ViewModel values back whenever
 * the state changes. The ringtone choice bypasses the ViewModel: a system content picker returns a
 * Uri, getFileName derives a display name, and RingtonePreferences stores it. Four snackbars
 * report save and ringtone outcomes, and each is hidden again by its own three-second
 * LaunchedEffect.
 */
package com.belbeno.feature.healer.dashboard.presentation.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.theme.GrayLight
import com.belbeno.core.ui.theme.LoginButtonDark
import com.belbeno.core.ui.theme.LoginDarkGreenText
import com.belbeno.core.ui.theme.White
import com.belbeno.feature.calling.presentation.util.RingtonePreferences
import com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel
import kotlinx.coroutines.delay

/**
 * Settings screen for healers to manage call availability and the incoming call ringtone.
 * 
 * @param onBack Back navigation callback
 * @param viewModel The HealerSettingsViewModel instance
 */
@Composable
fun HealerSettingsScreen(
    onBack: () -> Unit = {},
    viewModel: HealerSettingsViewModel = hiltViewModel()
) {
    // RingtonePreferences calls, the picker callback and the content resolver in getFileName all
    // use this Context.
    val context = LocalContext.current
    // Collection follows the lifecycle, so the flow is only collected while the screen is at least
    // STARTED; values emitted in the background arrive on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // Local state for switches (synced with ViewModel)
    var videoEnabled by remember { mutableStateOf(uiState.videoCallEnabled) }
    // remember without a key reads uiState only on first composition. Later ViewModel values
    // arrive through the LaunchedEffect below, not through these initializers.
    var audioEnabled by remember { mutableStateOf(uiState.audioCallEnabled) }
    var chatEnabled by remember { mutableStateOf(uiState.chatEnabled) }
    // Read from RingtonePreferences once when the screen enters composition; after that it changes
    // only through the picker callback and the Remove button here. A null stored name becomes an
    // empty string, so the Text below always gets a String.
    var customRingtoneName by remember { mutableStateOf(RingtonePreferences.getCustomRingtoneName(context) ?: "") }
    var hasCustomRingtone by remember { mutableStateOf(RingtonePreferences.hasCustomRingtone(context)) }
    // These two flags drive the ringtone snackbars. They are plain local state, unlike the
    // settings snackbars, which follow uiState.
    var showRingtoneError by remember { mutableStateOf(false) }
    var showRingtoneSuccess by remember { mutableStateOf(false) }
    
    // Ringtone picker launcher
    val ringtonePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // Validate and save the ringtone
            val fileName = getFileName(context, it) ?: "Custom Ringtone"
            // The callback runs this only for a non-null Uri; GetContent delivers null when the
            // picker is cancelled, so cancelling shows nothing. The Boolean result alone picks the
            // success or the error snackbar. If getFileName finds no name, "Custom Ringtone" is
            // stored instead.
            val success = RingtonePreferences.saveCustomRingtone(context, it, fileName)
            
            if (success) {
                customRingtoneName = fileName
                // Setting this switches the labels below to the custom branch and shows the Remove
                // button.
                hasCustomRingtone = true
                showRingtoneSuccess = true
            } else {
                // On failure the previously shown name and flag stay as they were.
                showRingtoneError = true
            }
        }
    }
    
    // Sync local state with ViewModel when state changes
    LaunchedEffect(uiState) {
        // Keyed on the whole state, so any change, including isSaving or isSaved, copies all
        // three flags back over the local ones. An optimistic toggle that the ViewModel state does
        // not yet reflect is reverted here.
        videoEnabled = uiState.videoCallEnabled
        audioEnabled = uiState.audioCallEnabled
        chatEnabled = uiState.chatEnabled
    }
    
    // Auto-dismiss success message after 3 seconds
    LaunchedEffect(uiState.isSaved) {
        // A change of isSaved cancels any pending delay and restarts the effect. When the
        // value is false, nothing is scheduled.
        if (uiState.isSaved) {
            // Example: a save sets isSaved to true, the success snackbar appears, and three
            // seconds later clearStatusFlags is called. If isSaved flips before then, this
            // coroutine is cancelled and makes no call.
            delay(3000)
            viewModel.clearStatusFlags()
        }
    }
    
    // Auto-dismiss error message after 3 seconds
    LaunchedEffect(uiState.errorMessage) {
        // Keyed on the message text, so a new error text restarts the three-second timer, while
        // the same text set again does not.
        if (uiState.errorMessage != null) {
            delay(3000)
            viewModel.clearStatusFlags()
        }
    }
    
    // Auto-dismiss ringtone success/error messages
    LaunchedEffect(showRingtoneSuccess) {
        // The key changes only from false to true. A second successful pick while the snackbar is
        // visible keeps the first timer, so the message hides three seconds after the earlier
        // success.
        if (showRingtoneSuccess) {
            delay(3000)
            showRingtoneSuccess = false
        }
    }
    
    LaunchedEffect(showRingtoneError) {
        // Same pattern as the ringtone success flag, applied to the error snackbar.
        if (showRingtoneError) {
            delay(3000)
            showRingtoneError = false
        }
    }
    
    // Scaffold places the custom top row and stacks whichever snackbars are active in
    // snackbarHost. It also passes content padding so the settings column clears the top bar.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onBack is called directly. Its default is an empty lambda, so unless the caller
                // supplies a handler the button does nothing.
                EchoBackButton(onClick = onBack)
                Text(
                    text = "Settings",
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    color = LoginDarkGreenText
                )
            }
        },
        snackbarHost = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Success/Error messages
                if (uiState.isSaved) {
                    // Each condition is checked on its own, so up to four snackbars can show at
                    // once, stacked with the Column's 8 dp spacing.
                    Snackbar(
                        modifier = Modifier.padding(16.dp),
                        containerColor = LoginButtonDark
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Settings updated successfully")
                        }
                    }
                }
                
                if (uiState.errorMessage != null) {
                    Snackbar(
                        modifier = Modifier.padding(16.dp),
                        containerColor = MaterialTheme.colorScheme.error
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // uiState is a delegated property, so the null check above does not
                            // smart-cast here; the elvis gives Text a non-null String.
                            Text(uiState.errorMessage ?: "")
                        }
                    }
                }
                
                // Ringtone success/error messages
                if (showRingtoneSuccess) {
                    Snackbar(
                        modifier = Modifier.padding(16.dp),
                        containerColor = LoginButtonDark
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Ringtone updated successfully")
                        }
                    }
                }
                
                if (showRingtoneError) {
                    Snackbar(
                        modifier = Modifier.padding(16.dp),
                        containerColor = MaterialTheme.colorScheme.error
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Fixed text shown for any false result from saveCustomRingtone.
                            Text("Invalid file. Please select an audio file.")
                        }
                    }
                }
            }
        },
        containerColor = White,

        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Call Availability Section
                Text(
                    text = "Call Availability",
                    style = MaterialTheme.typography.titleMedium,
                    color = LoginDarkGreenText
                )

                // Each callback sends the full triple: the new value from it plus the other two
                // from local state. Example: video on, audio off, chat on, and the user turns
                // audio on; audioEnabled becomes true and updateAvailabilitySettings(true, true,
                // true) is called. enabled = !uiState.isSaving locks all three switches while a
                // save runs.
                AvailabilitySwitch(
                    label = "Video Calls",
                    checked = videoEnabled,
                    onCheckedChange = {
                        videoEnabled = it
                        viewModel.updateAvailabilitySettings(
                            videoCallEnabled = it,
                            audioCallEnabled = audioEnabled,
                            chatEnabled = chatEnabled
                        )
                    },
                    enabled = !uiState.isSaving
                )

                // Same scheme, with audio taking the new value.
                AvailabilitySwitch(
                    label = "Audio Calls",
                    checked = audioEnabled,
                    onCheckedChange = {
                        audioEnabled = it
                        viewModel.updateAvailabilitySettings(
                            videoCallEnabled = videoEnabled,
                            audioCallEnabled = it,
                            chatEnabled = chatEnabled
                        )
                    },
                    enabled = !uiState.isSaving
                )

                // Same scheme, with chat taking the new value.
                AvailabilitySwitch(
                    label = "Chat",
                    checked = chatEnabled,
                    onCheckedChange = {
                        chatEnabled = it
                        viewModel.updateAvailabilitySettings(
                            videoCallEnabled = videoEnabled,
                            audioCallEnabled = audioEnabled,
                            chatEnabled = it
                        )
                    },
                    enabled = !uiState.isSaving
                )

                // Incoming Call Ringtone Section
                Text(
                    text = "Incoming Call Ringtone",
                    style = MaterialTheme.typography.titleMedium,
                    color = LoginDarkGreenText
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) gives the label column all the width the buttons leave free, so a
                    // long file name cannot push the buttons off the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = if (hasCustomRingtone) "Custom Ringtone" else "Default Ringtone",
                            style = MaterialTheme.typography.bodyLarge,
                            color = LoginDarkGreenText
                        )
                        // Shows the stored display name, which may be the "Custom Ringtone"
                        // fallback from the picker callback.
                        Text(
                            text = if (hasCustomRingtone) customRingtoneName else "System default notification sound",
                            style = MaterialTheme.typography.bodySmall,
                            color = LoginDarkGreenText
                        )
                    }

                    Row {
                        // Browse button
                        TextButton(
                            onClick = {
                                ringtonePickerLauncher.launch("audio/*")
                            }
                        ) {
                            Text("Browse")
                        }

                        // Delete button (only if custom ringtone exists)
                        if (hasCustomRingtone) {
                            // Remove calls deleteCustomRingtone and then clears local state
                            // without checking any result. The row returns to the default labels
                            // at once and this button disappears.
                            TextButton(
                                onClick = {
                                    RingtonePreferences.deleteCustomRingtone(context)
                                    hasCustomRingtone = false
                                    customRingtoneName = ""
                                }
                            ) {
                                Text("Remove")
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Switch row for availability settings.
 */
@Composable
internal fun AvailabilitySwitch(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean
) {
    // A rounded surface with a 2 dp shadow gives each switch row its own card.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = White,
        shadowElevation = 2.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // copy keeps bodyLarge's other attributes and overrides only the size and weight.
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                ),
                color = LoginDarkGreenText
            )
            
            // The Switch is controlled: it shows checked and reports taps through onCheckedChange,
            // so it moves only when the caller passes back an updated value.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = White,
                    checkedTrackColor = LoginButtonDark,
                    uncheckedThumbColor = White,
                    uncheckedTrackColor = GrayLight,
                )
            )
        }
    }
}

// Helper function to get file name from URI
private fun getFileName(context: Context, uri: Uri): String? {
    // Tries the provider's display name first, then falls back to the last path segment. The
    // caller substitutes its own name when this returns null.
    var fileName: String? = null
    
    if (uri.scheme == "content") {
        // A null projection asks for all columns. The query may return null, and the safe call
        // below then leaves fileName null.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        // use closes the cursor when the block ends, even if it throws.
        cursor?.use {
            // moveToFirst is false for an empty cursor, which leaves fileName null.
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                // getColumnIndex returns -1 when DISPLAY_NAME is absent, and this check skips the
                // read in that case.
                if (index >= 0) {
                    fileName = it.getString(index)
                }
            }
        }
    }
    
    // Runs for file and other non-content schemes, and for content Uris whose query gave no name.
    if (fileName == null) {
        fileName = uri.path
        // Example: the path "/storage/music/tone.mp3" gives cut 14 and the result "tone.mp3". A
        // path with no slash gives -1 and is kept whole.
        val cut = fileName?.lastIndexOf('/')
        if (cut != -1) {
            fileName = fileName?.substring(cut!! + 1)
        }
    }
    
    return fileName
}
