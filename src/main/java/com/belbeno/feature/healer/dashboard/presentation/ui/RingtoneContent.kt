/*
 * Draws one settings row that reports whether a custom ringtone is set and lets the user pick one
 * or drop it. The two MutableState values belong to the caller, and both are read and written
 * here. The caller's picker callback and this row's Remove button must therefore keep them in
 * step, because the name text is only shown while the flag is true.
 */
package com.belbeno.feature.healer.dashboard.presentation.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.feature.calling.presentation.util.RingtonePreferences

/**
 * Ringtone row of the settings card: which ringtone is in use, Browse to pick an audio file
 * through audioPickerLauncher, and Remove to go back to the system ringtone. The picker's result
 * is handled by whoever created the launcher; Remove clears the saved file and both states here.
 */
@Composable
internal fun RingtoneContent(
    audioPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    context: Context,
    hasCustomRingtone: MutableState<Boolean>,
    customRingtoneName: MutableState<String>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) gives the two labels all the width the buttons leave, so the buttons keep
        // their size at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = if (hasCustomRingtone.value) "Custom Ringtone" else "Default Ringtone",
                style = MaterialTheme.typography.bodyLarge,
                color = loginDarkGreenText
            )
            Text(
                text = if (hasCustomRingtone.value) customRingtoneName.value else "System default ringtone",
                style = MaterialTheme.typography.bodySmall,
                color = loginDarkGreenText.copy(alpha = 0.7f)
            )
        }
        Row {
            TextButton(onClick = { audioPickerLauncher.launch("audio/*") }) {
                Text("Browse", color = loginButtonDark)
            }
            // With the default ringtone only Browse shows; Remove appears once the flag is true.
            if (hasCustomRingtone.value) {
                // The stored file is deleted first. Then the flag and the name are reset, so the
                // labels switch back to the default text on the next recomposition.
                TextButton(
                    onClick = {
                        RingtonePreferences.deleteCustomRingtone(context)
                        hasCustomRingtone.value = false
                        customRingtoneName.value = ""
                    }
                ) {
                    Text("Remove", color = loginButtonDark)
                }
            }
        }
    }
}
