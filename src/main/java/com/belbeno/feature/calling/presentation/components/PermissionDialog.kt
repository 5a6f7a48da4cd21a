/*
 * Requests call permissions through a dialog and the activity-result API. The required set is the
 * audio set or the video set, chosen by isVideoCall. Allow launches the system multi-permission
 * request for that whole set, and its result is turned into a single granted or denied callback.
 * Cancel, back presses and outside taps all count as denied.
 */
package com.belbeno.feature.calling.presentation.components

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.belbeno.feature.calling.presentation.util.PermissionHelper

/**
 * Asks for the microphone (and, for video, the camera) permission before a call starts. Allow
 * launches the system request; the call goes on only when every permission is granted, and Cancel
 * or a refusal reports onPermissionsDenied.
 */
@Composable
fun CallPermissionDialog(
    isVideoCall: Boolean,
    onPermissionsGranted: () -> Unit,
    onPermissionsDenied: () -> Unit
) {
    // The context is needed only for the current-grant checks used by the status rows.
    val context = LocalContext.current
    // The same set is both launched and checked in the result, so the two always agree on what
    // "all granted" means.
    val permissions = if (isVideoCall) {
        PermissionHelper.VIDEO_CALL_PERMISSIONS
    } else {
        PermissionHelper.AUDIO_CALL_PERMISSIONS
    }
    // The whole requested set must come back true for the call to proceed. A permission missing
    // from the results map counts as denied, because null == true is false. For example, a video
    // call with the camera granted but the mic refused reports denied.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (permissions.all { results[it] == true }) onPermissionsGranted() else onPermissionsDenied()
    }
    // Both checks run during composition to decide which rows show a tick. The camera check runs
    // even for audio calls, but its result is only used when isVideoCall is true.
    val hasMic = PermissionHelper.hasAudioPermissions(context)
    val hasCamera = PermissionHelper.hasVideoPermissions(context)

    // Dismissing the dialog is treated as a refusal, not as a neutral close.
    AlertDialog(
        onDismissRequest = onPermissionsDenied,
        title = { Text(if (isVideoCall) "Camera & Microphone" else "Microphone") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    if (isVideoCall) "Allow camera and microphone access to join the video call."
                    else "Allow microphone access to join the call."
                )
                // The microphone row always appears; the camera row is added only for video calls,
                // matching the permission set chosen above.
                PermissionStatusRow(Icons.Filled.Mic, "Microphone", hasMic)
                if (isVideoCall) {
                    PermissionStatusRow(Icons.Filled.Videocam, "Camera", hasCamera)
                }
            }
        },
        confirmButton = {
            Button(onClick = { launcher.launch(permissions) }, content = permissionAllowLabel)
        },
        dismissButton = {
            TextButton(onClick = onPermissionsDenied, content = permissionCancelLabel)
        }
    )
}

/**
 * One permission with a tick once it is granted.
 */
@Composable
private fun PermissionStatusRow(icon: ImageVector, label: String, isGranted: Boolean) {
    // A row shows a tick only when the permission is granted; it shows nothing when the permission
    // is missing.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label text beside it already names the
        // permission.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp))
        Text(label)
        if (isGranted) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = "Granted",
                tint = Color(0xFF4CAF50),
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
