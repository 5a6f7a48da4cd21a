/*
 * Renders the profile screen body by switching on the current ProfileUiState. Loading and updating
 * show a centered spinner, success shows the editable profile, and an error shows its message with
 * a retry button. The update outcome states draw nothing and only run effects that call
 * resetUpdateState: after an update success this happens at once, and after an update error it
 * happens after a delay. A delete request only sets the caller-owned showDeleteConfirmDialog flag.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.loginButtonDark

@Composable
internal fun ProfileScreenContent(
    padding: PaddingValues,
    uiState: ProfileUiState,
    viewModel: ProfileViewModel,
    showDeleteConfirmDialog: MutableState<Boolean>
) {
    when (uiState) {
        is ProfileUiState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = loginButtonDark)
            }
        }
        
        is ProfileUiState.Success -> {
            // Updates go straight to the view model, but delete only raises the dialog flag, so
            // nothing is deleted from this branch.
            ProfileContent(
                user = uiState.user,
                onUpdateProfile = { user, imageUri ->
                    viewModel.updateProfile(user, imageUri)
                },
                onDeleteProfile = { showDeleteConfirmDialog.value = true },
                modifier = Modifier.padding(padding)
            )
        }
        
        is ProfileUiState.Updating -> {
            // Updating reuses the Loading spinner, so the profile form is hidden while an update
            // runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = loginButtonDark)
            }
        }
        
        is ProfileUiState.Error -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Error: ${uiState.message}",
                        color = error,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Retry calls resetUpdateState rather than a reload; the state that follows
                    // depends on the view model.
                    Button(onClick = { viewModel.resetUpdateState() }) {
                        Text("Retry")
                    }
                }
            }
        }
        
        is ProfileUiState.UpdateSuccess -> {
            // Keyed on Unit, this effect runs once each time the branch is entered, and the screen
            // stays blank until the state changes.
            LaunchedEffect(Unit) {
                viewModel.resetUpdateState()
            }
            // Will recompose after reset
        }
        
        is ProfileUiState.UpdateError -> {
            // Reset after 3 seconds
            LaunchedEffect(uiState.message) {
                // Keyed on the message, a new error message restarts the 3000 ms wait, and leaving
                // this branch cancels the pending reset.
                kotlinx.coroutines.delay(3000)
                viewModel.resetUpdateState()
            }
            // Will recompose after reset
        }
    }
}
