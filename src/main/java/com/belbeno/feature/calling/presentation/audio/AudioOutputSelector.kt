/*
 * Shows a dialog for picking the call's audio output from a list of EchoAudioDevice entries. Only
 * connected devices get a row. Each row maps the device kind to an icon, and the active device is
 * drawn in the dark login colour, in bold, with a check mark. A tap passes the row's AudioDevice
 * value, not the wrapper, to onDeviceSelected. Both the Close button and a tap outside the dialog
 * call onDismiss.
 */
package com.belbeno.feature.calling.presentation.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark

/**
 * Lists the connected audio outputs; tapping one reports it through onDeviceSelected. The dialog
 * itself does not close on a pick, the caller hides it.
 */
@Composable
fun AudioOutputSelectorDialog(
    devices: List<EchoAudioDevice>,
    onDeviceSelected: (AudioDevice) -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Audio output") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Disconnected devices are dropped before drawing, so an empty or fully
                // disconnected list gives a dialog with only the title and the Close button.
                devices.filter { it.isConnected }.forEach { device ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onDeviceSelected(device.device) }
                            .padding(vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The when has no else branch and covers all four AudioDevice values, so a
                        // new value will not compile here until it is given an icon.
                        Icon(
                            imageVector = when (device.device) {
                                AudioDevice.SPEAKER -> Icons.Filled.VolumeUp
                                AudioDevice.EARPIECE -> Icons.Filled.Phone
                                AudioDevice.BLUETOOTH -> Icons.Filled.Bluetooth
                                AudioDevice.WIRED_HEADSET -> Icons.Filled.Headset
                            },
                            contentDescription = null,
                            tint = if (device.isActive) loginButtonDark else Color.Gray
                        )
                        // weight(1f) gives the name all the width left over, which pushes the
                        // check mark to the row's end.
                        Text(
                            text = device.name,
                            modifier = Modifier.weight(1f),
                            fontWeight = if (device.isActive) FontWeight.Bold else FontWeight.Normal
                        )
                        // The tint, the font weight and this check all read isActive, so a row's
                        // three marks of selection always agree.
                        if (device.isActive) {
                            Icon(
                                imageVector = Icons.Filled.Check,
                                contentDescription = "Selected",
                                tint = loginButtonDark,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Close") }
        }
    )
}
